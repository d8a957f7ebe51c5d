package com.mitera.bradelia.module.main.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.module.main.behavior.listener.PullDownListener;

/**
 * The app bar behavior of the "my" tab: while the bar is fully expanded, a further pull down
 * stretches the header (by the zoom ratio) and, past the refresh distance, tells the listener
 * to refresh; letting go puts the header back. The scroll factor slows the pull.
 */
public class ParallaxAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /** Pull (in px before the factor) that asks for a refresh. */
    private static final int REFRESH_DISTANCE = 150;

    private float zoomRatio = 2.0f;
    private float scrollFactor = 1.0f;
    private float pullDistance;
    private boolean pulledDown;
    private AppBarLayout appBar;
    private PullDownListener pullDownListener;

    public ParallaxAppBarLayoutBehavior() {
    }

    public ParallaxAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public void setScrollFactor(float scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    public void setOnPullDownListener(PullDownListener listener) {
        this.pullDownListener = listener;
    }

    /**
     * 0 while the bar is fully expanded and not pulled, 1 otherwise.
     */
    public int getScrollState() {
        return getTopAndBottomOffset() == 0 && pullDistance == 0 ? 0 : 1;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        appBar = child;
        if (getTopAndBottomOffset() == 0 && (dy < 0 || pullDistance > 0)) {
            pullDistance = Math.max(0, pullDistance - dy * scrollFactor);
            applyZoom(child);
            consumed[1] = dy;
            boolean past = pullDistance >= REFRESH_DISTANCE;
            if (past != pulledDown) {
                pulledDown = past;
                if (pullDownListener != null) {
                    pullDownListener.onPullDown(past);
                }
            }
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl,
                                   @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        if (pullDistance > 0) {
            reset();
        }
    }

    private void applyZoom(AppBarLayout child) {
        int height = Math.max(1, child.getHeight());
        float scale = 1f + pullDistance / height / zoomRatio;
        child.setPivotY(0);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }

    private void reset() {
        pullDistance = 0;
        pulledDown = false;
        if (appBar != null) {
            appBar.setScaleX(1f);
            appBar.setScaleY(1f);
        }
        if (pullDownListener != null) {
            pullDownListener.onPullReset();
        }
    }
}
