package com.mitera.bradelia.views.cycle.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose last page may be a "loading" page: while sliding is on, reaching that page asks
 * the listener for more pages. {@link #getRealCount()} and {@link #getRealPosition()} leave the
 * loading page out.
 */
public class DynamicViewPager extends ViewPager {

    private boolean slide;
    private OnLoadMoreListener loadMoreListener;

    public DynamicViewPager(Context context) {
        super(context);
        init();
    }

    public DynamicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (slide && loadMoreListener != null && isLoadingPage(position)) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** Whether more pages can be loaded: the last page is then the loading page. */
    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public boolean isSlide() {
        return slide;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** The number of real pages. */
    public int getRealCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof DynamicPagerAdapter) {
            return ((DynamicPagerAdapter) adapter).getRealCount();
        }
        return Math.max(0, adapter.getCount() - (slide ? 1 : 0));
    }

    /** The index of the real page shown. */
    public int getRealPosition() {
        return Math.min(getCurrentItem(), Math.max(0, getRealCount() - 1));
    }

    private boolean isLoadingPage(int position) {
        PagerAdapter adapter = getAdapter();
        return adapter != null && position >= getRealCount() && position == adapter.getCount() - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Told when the loading page is reached, or a refresh is asked for. */
    public interface OnLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
