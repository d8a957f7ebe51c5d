// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central):
// a layout that refreshes when pulled down (through androidx SwipeRefreshLayout, which it wraps
// around its content) and asks for more when the content is scrolled or pulled past its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The first child is the content. Pulling it down past its top starts a refresh (the listener is
 * called, finishRefresh ends it); scrolling it to its end, or pulling up there, starts a
 * load-more (the listener is called, finishLoadMore ends it) while a footer line shows.
 */
public class SmartRefreshLayout extends FrameLayout implements j {

    /** Spinner colours used by every layout unless set on it (see setDefaultColorSchemeColors). */
    private static int[] sDefaultColors;

    private SwipeRefreshLayout mSwipe;
    private View mContent;
    private TextView mFooter;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;
    private boolean mLoading = false;

    private final int mTouchSlop;
    private float mDownY;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mEnableAutoLoadMore && mContent != null && mContent.canScrollVertically(-1)
                            && !mContent.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull-down indicator here is only SwipeRefreshLayout's circular spinner, unlike the
        // library, which draws its own header view above the content and moves the content down
        // with the pull.
        mSwipe = new SwipeRefreshLayout(context);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dispatchRefresh();
            }
        });
        if (sDefaultColors != null) {
            mSwipe.setColorSchemeColors(sDefaultColors);
        }
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.GRAY);
        mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooter.setBackgroundColor(Color.TRANSPARENT);
        mFooter.setVisibility(GONE);
    }

    /** Spinner colours of layouts made from now on. */
    public static void setDefaultColorSchemeColors(int... colors) {
        sDefaultColors = colors;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wrapContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        wrapContent();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    /** Moves the content child into the inner SwipeRefreshLayout, once. */
    private void wrapContent() {
        if (mSwipe.getParent() == this) {
            return;
        }
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSwipe && child != mFooter) {
                content = child;
                break;
            }
        }
        if (content != null) {
            removeView(content);
            mSwipe.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mContent = content;
        }
        super.addView(mSwipe, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        super.addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        mSwipe.setEnabled(mEnableRefresh);
    }

    /** Sets the content shown in the layout, replacing the old one. */
    public SmartRefreshLayout setRefreshContent(@NonNull View content) {
        if (mContent != null) {
            mSwipe.removeView(mContent);
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        mContent = content;
        mSwipe.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mSwipe.getParent() != this) {
            wrapContent();
        }
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY - ev.getY() > 2 * mTouchSlop && mContent != null && !mContent.canScrollVertically(1)) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mLoading || mLoadMoreListener == null || mSwipe.isRefreshing()) {
            return;
        }
        mLoading = true;
        mFooter.setText("正在加载...");
        mFooter.setVisibility(VISIBLE);
        mLoadMoreListener.onLoadMore(this);
    }

    private void stopLoadMore() {
        mLoading = false;
        if (mNoMoreData && mEnableLoadMore) {
            mFooter.setText("没有更多数据了");
            mFooter.setVisibility(VISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mLoading) {
                        mFooter.setVisibility(GONE);
                    }
                }
            }, 1000);
        } else {
            mFooter.setVisibility(GONE);
        }
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        mSwipe.setEnabled(enabled);
        return this;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        if (!enabled) {
            mFooter.setVisibility(GONE);
        }
        return this;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    /** Sets the refresh listener; a refresh with no listener ends at once. */
    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Sets the load-more listener and turns load-more on unless setEnableLoadMore decided it. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    /** Sets both listeners (an object that is both). */
    public <T extends OnRefreshListener & OnLoadMoreListener> SmartRefreshLayout setOnRefreshLoadMoreListener(T listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    /** Spinner colours of this layout. */
    public SmartRefreshLayout setPrimaryColors(int... colors) {
        mSwipe.setColorSchemeColors(colors);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mSwipe.setRefreshing(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        mNoMoreData = false;
        return finishRefresh();
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        stopLoadMore();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        stopLoadMore();
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mSwipe.isRefreshing()) {
            return false;
        }
        mNoMoreData = false;
        mSwipe.setRefreshing(true);
        dispatchRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        boolean was = mLoading;
        startLoadMore();
        return !was && mLoading;
    }

    @Override
    public boolean isRefreshing() {
        return mSwipe.isRefreshing();
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    // ---- The shrunk method names that callers decompiled from the minified build still use. ----

    /** Shrunk name of setOnRefreshListener. */
    public SmartRefreshLayout a(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    /** Shrunk name of setOnLoadMoreListener. */
    public SmartRefreshLayout a(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    /** Shrunk name of finishRefresh(). */
    public SmartRefreshLayout b() {
        return finishRefresh();
    }

    /** Shrunk name of setEnableLoadMore. */
    public SmartRefreshLayout b(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    /** Shrunk name of finishLoadMore(). */
    public SmartRefreshLayout c() {
        return finishLoadMore();
    }

    /** Shrunk name of setEnableRefresh. */
    public SmartRefreshLayout c(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    /** Shrunk name of autoRefresh(). */
    public boolean e() {
        return autoRefresh();
    }

    /** Shrunk name of finishRefresh(boolean success). */
    public SmartRefreshLayout h(boolean success) {
        return finishRefresh(success);
    }

    /** Shrunk name of finishLoadMore(boolean success). */
    public SmartRefreshLayout i(boolean success) {
        return finishLoadMore(success);
    }
}
