package com.mitera.bradelia.views.swipe.listview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitera.bradelia.R;

/**
 * A recycler list that refreshes when pulled down and asks for the next page when scrolled to its
 * end.
 * <p>
 * Pulling (or {@link #autoRefresh()}) calls {@link OnPullRefreshListener#onRefresh()}; the caller
 * ends the refresh with {@link #finishRefresh()}. While an {@link OnAutoLoadingListener} is set the
 * list shows a "loading" row after its items, and reaching that row calls the listener once per
 * page; the caller sets the listener again (or null when there are no more pages) after each page.
 * The caller's adapter is wrapped in a {@link SwipeRefreshRecyclerAdapter}.
 */
public class SwipeRefreshRecyclerView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshRecyclerAdapter adapterWrapper;
    private OnPullRefreshListener pullRefreshListener;
    private OnAutoLoadingListener autoLoadingListener;
    private boolean loading;

    public SwipeRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rv_swipe_refresh_corec);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                checkAutoLoading();
            }
        });
        setColorSchemeResources(SwipeRefreshListView.COLOR_SCHEME);
        setOnRefreshListener(this);
        setEnabled(false);
    }

    /** The list inside. */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The list's layout manager, a vertical LinearLayoutManager unless the caller set another. */
    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /** Shows the adapter's items, wrapped so that a "loading" row can follow them. */
    @SuppressWarnings("rawtypes")
    public void setAdapter(RecyclerView.Adapter adapter) {
        adapterWrapper = adapter == null ? null : new SwipeRefreshRecyclerAdapter(adapter);
        if (adapterWrapper != null) {
            adapterWrapper.setFooterShown(autoLoadingListener != null);
        }
        recyclerView.setAdapter(adapterWrapper);
    }

    /** The wrapper around the caller's adapter; positions are the caller's. */
    public SwipeRefreshRecyclerAdapter getAdapterWrapper() {
        return adapterWrapper;
    }

    /** Redraws every row. */
    public void notifyDataSetChanged() {
        if (adapterWrapper != null) {
            adapterWrapper.notifyDataSetChanged();
        }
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
        if (adapterWrapper != null) {
            adapterWrapper.setFooterShown(listener != null);
        }
    }

    /** Ends the page being loaded, so reaching the end asks for the next one again. */
    public void completeLoading() {
        loading = false;
    }

    /** Shows the refresh indicator and refreshes as if the list was pulled. */
    public void autoRefresh() {
        setRefreshing(true);
        // As after a pull's animation, the listener is told once the caller's work is done, so a
        // listener set right after this call is the one told.
        post(this::onRefresh);
    }

    /** Ends the refresh: hides the indicator. */
    public void finishRefresh() {
        setRefreshing(false);
    }

    /** Refreshes through the pull listener, as a pull does. */
    @Override
    public void onRefresh() {
        if (pullRefreshListener != null) {
            pullRefreshListener.onRefresh();
        } else {
            setRefreshing(false);
        }
    }

    private void checkAutoLoading() {
        if (autoLoadingListener == null || loading || adapterWrapper == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last >= adapterWrapper.getItemCount() - 1) {
            loading = true;
            autoLoadingListener.onAutoLoad();
        }
    }

    /** Told when the list is pulled down. */
    public interface OnPullRefreshListener {
        void onRefresh();
    }

    /** Told when the list reaches its end. */
    public interface OnAutoLoadingListener {
        void onAutoLoad();
    }

    /**
     * Told when the list reaches its end, for callers that name the call onLoadMore or loadMore.
     */
    public interface OnAutoLoadListener extends OnAutoLoadingListener {

        @Override
        default void onAutoLoad() {
            onLoadMore();
        }

        default void onLoadMore() {
            loadMore();
        }

        default void loadMore() {
        }
    }
}
