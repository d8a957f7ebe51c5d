package com.mitera.bradelia.views.swipe.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitera.bradelia.R;

/**
 * A list that refreshes when pulled down and asks for the next page when scrolled to its end.
 * <p>
 * Pulling (or {@link #autoRefresh()}) calls {@link OnPullRefreshListener#onPullRefresh()}; the
 * caller ends the refresh with {@link #completeRefresh()}. While an {@link OnAutoLoadingListener}
 * is set the list shows a "loading" footer, and reaching the end of the list calls it once per
 * page; the caller sets the listener again (or null when there are no more pages) after each
 * page.
 */
public class SwipeRefreshListView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /** The colours of the refresh indicator. */
    public static final int[] COLOR_SCHEME = new int[]{
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light,
    };

    /** Same as {@link #COLOR_SCHEME}. */
    public static final int[] COLOR_SCHEME_RESOURCES = COLOR_SCHEME;

    /** Same as {@link #COLOR_SCHEME}. */
    public static final int[] COLOR_SCHEME_RES = COLOR_SCHEME;

    /** Rows before the end at which the next page is asked for in advance-loading mode. */
    private static final int ADVANCE_ROWS = 5;

    private ListView listView;
    private TextView loadingFooter;
    private OnPullRefreshListener pullRefreshListener;
    private OnAutoLoadingListener autoLoadingListener;
    private OnScrollCallBack scrollCallBack;
    private boolean inAdvanceLoading;
    private boolean loading;

    public SwipeRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        listView = new ListView(context);
        listView.setId(R.id.lv_swipe_refresh_corec);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingFooter = new TextView(context);
        loadingFooter.setGravity(Gravity.CENTER);
        loadingFooter.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        loadingFooter.setText(R.string.views_loading_more);
        loadingFooter.setTextColor(0xFF999999);
        loadingFooter.setVisibility(GONE);
        listView.addFooterView(wrap(loadingFooter), null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollCallBack != null) {
                    scrollCallBack.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollCallBack != null) {
                    scrollCallBack.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                checkAutoLoading(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        setColorSchemeResources(COLOR_SCHEME);
        setOnRefreshListener(this);
        setEnabled(false);
    }

    private View wrap(TextView footer) {
        android.widget.FrameLayout frame = new android.widget.FrameLayout(getContext());
        frame.addView(footer, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return frame;
    }

    /** The list inside. */
    public ListView getRefreshableView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    public void addFooterView(View view) {
        listView.addFooterView(view);
    }

    /** Pulling the list down calls the listener; null turns pulling off. */
    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
        setEnabled(listener != null);
    }

    /**
     * The listener asked for the next page at the end of the list; null means there are no more
     * pages. Setting it ends the page being loaded.
     */
    public void setOnAutoLoadingListener(OnAutoLoadingListener listener) {
        this.autoLoadingListener = listener;
        this.loading = false;
        loadingFooter.setVisibility(listener != null ? VISIBLE : GONE);
    }

    /** In advance-loading mode the next page is asked for a few rows before the end. */
    public void setInAdvanceLoading(boolean inAdvanceLoading) {
        this.inAdvanceLoading = inAdvanceLoading;
    }

    /** Told of the list's scrolling. */
    public void setOnScrollCallBack(OnScrollCallBack callBack) {
        this.scrollCallBack = callBack;
    }

    /** Shows the refresh indicator and refreshes as if the list was pulled. */
    public void autoRefresh() {
        setRefreshing(true);
        onRefresh();
    }

    /** Ends the refresh: hides the indicator. */
    public void completeRefresh() {
        setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        if (pullRefreshListener != null) {
            pullRefreshListener.onPullRefresh();
        } else {
            setRefreshing(false);
        }
    }

    private void checkAutoLoading(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (autoLoadingListener == null || loading || totalItemCount == 0 || visibleItemCount == 0) {
            return;
        }
        int lastVisible = firstVisibleItem + visibleItemCount;
        int threshold = inAdvanceLoading ? ADVANCE_ROWS : 0;
        if (lastVisible >= totalItemCount - threshold) {
            loading = true;
            autoLoadingListener.onAutoLoad();
        }
    }

    /**
     * Told when the list is pulled down. Callers override the one method they name; the list calls
     * {@link #onPullRefresh()}.
     */
    public interface OnPullRefreshListener {

        default void onPullRefresh() {
            onRefresh();
        }

        default void onRefresh() {
            onRefreshData();
        }

        default void onRefreshData() {
        }
    }

    /**
     * Told when the list reaches its end. Callers override the one method they name; the list calls
     * {@link #onAutoLoad()}.
     */
    public interface OnAutoLoadingListener {

        default void onAutoLoad() {
            onLoadMore();
        }

        default void onLoadMore() {
        }
    }

    /** Told of the list's scrolling, as {@link AbsListView.OnScrollListener}. */
    public interface OnScrollCallBack {

        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
