package com.mitera.bradelia.views.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet behaviour whose expanded sheet is dragged only by its header: while expanded,
 * a touch that starts below the header height is left to the sheet's content (e.g. its list).
 */
public class BottomSheetBehaviorEx<V extends View> extends BottomSheetBehavior<V> {

    private int headerHeight;

    public BottomSheetBehaviorEx() {
        super();
    }

    public BottomSheetBehaviorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The height, in pixels, of the top part of the sheet that drags it while expanded. */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (getState() == STATE_EXPANDED && headerHeight > 0 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float yInChild = event.getY() - child.getTop();
            if (yInChild > headerHeight) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * The behaviour of the view, which must be a child of a CoordinatorLayout. A view with a plain
     * (or no) bottom sheet behaviour gets a new BottomSheetBehaviorEx.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorEx<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior<?> behavior = coordinatorParams.getBehavior();
        if (behavior instanceof BottomSheetBehaviorEx) {
            return (BottomSheetBehaviorEx<V>) behavior;
        }
        BottomSheetBehaviorEx<V> ex = new BottomSheetBehaviorEx<>();
        coordinatorParams.setBehavior(ex);
        return ex;
    }
}
