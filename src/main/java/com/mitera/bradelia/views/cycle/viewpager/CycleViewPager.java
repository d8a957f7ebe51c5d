/*
 * Shows CycleBean pictures in an inner ViewPager, with a row of dots over its bottom edge. setData
 * only fills the list; refresh or refreshAbroad must follow. Both go through show, which installs
 * the adapter, parks the pager far from either end so it can be swiped both ways, rebuilds the
 * dots and starts the timer if autoJump is set. Automatic turning is jumpTask on a main-thread
 * Handler, which re-posts itself while jumping is true. Touches and attach or detach remove the
 * pending post and later re-post it without changing jumping.
 */
package com.mitera.bradelia.views.cycle.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that loops through pictures: with two or more it can be swiped round endlessly and,
 * with auto jump on, turns to the next picture every few seconds. Dots under it mark the
 * current picture, and a tap reports the picture's tag.
 */
public class CycleViewPager extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<CycleBean> data = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CycleClickListener clickListener;
    private boolean autoJump;
    /**
     * Delay in milliseconds between turns; setAutoJumpTime never lets it fall below 500.
     */
    private long autoJumpTime = 3000;
    /**
     * True only between a successful startAutoJump and stopAutoJump. autoJump, by contrast, only
     * says whether show should start the timer.
     */
    private boolean jumping;
    private int viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private int focusIndicator = R.drawable.views_dot_focus;
    private int unfocusIndicator = R.drawable.views_dot_unfocus;
    private View parentView;

    private final Runnable jumpTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pictures there is nothing to turn to, but the task still
            // re-posts while jumping is set.
            if (data.size() > 1) {
                // Moves one page forward on the endless adapter; the modulo in CycleAdapter maps
                // that page to the next picture.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // The chain ends once jumping is false, so stopAutoJump also stops a task that is
            // already running.
            if (jumping) {
                handler.postDelayed(this, autoJumpTime);
            }
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void setData(List<CycleBean> list) {
        data.clear();
        if (list != null) {
            for (CycleBean bean : list) {
                // Null beans are dropped so instantiateItem never reads a null bean.
                if (bean != null) {
                    data.add(bean);
                }
            }
        }
    }

    /** Shows the data set last, starting on its first picture. */
    public void refresh() {
        show(new CycleAdapter());
    }

    /** Shows the data set last as study-abroad articles (cover, title, tags), starting on the first. */
    public void refreshAbroad() {
        // viewWidth and viewHeight are passed by value here, so setViewWidth and setViewHeight
        // must be called before this refresh.
        show(new CycleAbroadAdapter(getContext(), data, viewWidth, viewHeight, clickListener));
    }

    private void show(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (data.size() > 1) {
            // Starts on a multiple of the picture count, so the first picture shows with many
            // pages to both sides. For example, 5 pictures: middle = 1073741823, middle % 5 = 3,
            // start = 1073741820, and 1073741820 % 5 = 0.
            int middle = Integer.MAX_VALUE / 2;
            viewPager.setCurrentItem(middle - middle % data.size(), false);
        }
        buildIndicator();
        if (autoJump) {
            startAutoJump();
        }
    }

    /** Stops turning and drops the pictures, e.g. when the screen goes. */
    public void release() {
        // The timer stops before the data goes, so a pending turn cannot run on an empty list.
        stopAutoJump();
        data.clear();
        viewPager.setAdapter(null);
        indicator.removeAllViews();
    }

    public void setOnCycleClickListener(CycleClickListener listener) {
        this.clickListener = listener;
    }

    /** Whether the banner turns by itself. */
    public void setAutoJump(boolean autoJump) {
        this.autoJump = autoJump;
        // Turning it on does not start the timer; that waits for the next show or startAutoJump.
        if (!autoJump) {
            stopAutoJump();
        }
    }

    /** Milliseconds between automatic turns. */
    public void setAutoJumpTime(long millis) {
        // A request for 200 gives 500.
        this.autoJumpTime = Math.max(500, millis);
    }

    public void startAutoJump() {
        // Stopping first removes any pending post, so repeated calls never schedule the task
        // twice.
        stopAutoJump();
        // With fewer than two pictures, jumping stays false and nothing is posted.
        if (data.size() > 1) {
            jumping = true;
            handler.postDelayed(jumpTask, autoJumpTime);
        }
    }

    public void stopAutoJump() {
        jumping = false;
        handler.removeCallbacks(jumpTask);
    }

    /** The width of a picture in pixels. */
    public void setViewWidth(int width) {
        this.viewWidth = width;
    }

    /** The height of a picture in pixels. */
    public void setViewHeight(int height) {
        this.viewHeight = height;
    }

    /** The dots for the current and the other pictures. */
    public void setIndicatorResources(int focus, int unfocus) {
        this.focusIndicator = focus;
        this.unfocusIndicator = unfocus;
        // Rebuilds the dots at once so the new drawables show without a refresh.
        buildIndicator();
    }

    /** The scrolling parent (e.g. a list), kept from stealing the banner's swipes. */

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (parentView != null) {
                // Asks both the given view's parent and this view's own parent not to take the
                // swipe. The pending turn is removed so the banner cannot move under the finger,
                // while jumping stays true.
                parentView.getParent().requestDisallowInterceptTouchEvent(true);
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            handler.removeCallbacks(jumpTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On release, the full delay restarts from this moment, not from the last turn.
            getParent().requestDisallowInterceptTouchEvent(false);
            if (jumping) {
                handler.postDelayed(jumpTask, autoJumpTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after re-attach; the removal keeps a second copy of the task from being queued.
        if (jumping) {
            handler.removeCallbacks(jumpTask);
            handler.postDelayed(jumpTask, autoJumpTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending post is removed; jumping is kept so onAttachedToWindow can resume.
        handler.removeCallbacks(jumpTask);
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // One picture or none gets no dots.
        if (data.size() <= 1) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int count = indicator.getChildCount();
        if (count == 0 || data.isEmpty()) {
            return;
        }
        // Maps the page index to a picture. For example, page 1073741821 with 5 pictures gives dot
        // 1.
        int current = viewPager.getCurrentItem() % data.size();
        for (int i = 0; i < count; i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == current ? focusIndicator : unfocusIndicator);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One page per picture, repeated endlessly when there are two or more. */
    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero or one picture gives that many pages and no looping; otherwise
            // Integer.MAX_VALUE pages.
            return data.size() <= 1 ? data.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The listener gets this data index, not the page position.
            final int index = position % data.size();
            final CycleBean bean = data.get(index);
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
            if (!TextUtils.isEmpty(bean.photoUrl)) {
                image.setImageURI(bean.photoUrl);
            }
            image.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onCycleClickListener(bean.tag, index);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
