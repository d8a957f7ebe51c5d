/*
 * Lays a full-width overlay on the activity's decor view. The overlay is a transparent strip down
 * to the anchor, a gap the height of the anchor, and below that a dimmed panel holding the view a
 * subclass supplies. show() builds a fresh vertical container each time, after canShow() allows
 * it, and dismiss() removes it and notifies the listener. A click on either mask calls dismiss().
 * The showing flag and the container field record whether the overlay is attached.
 */
package com.mitera.bradelia.module.main.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.L;
import com.lordera.util.ScreenUtils;

public abstract class BaseFilterView {
    protected Activity activity;
    private View anchorView;
    private LinearLayout container;
    private boolean showing;
    private int yOffset;
    private OnDismissListener dismissListener;

    public BaseFilterView(Activity activity, View anchorView, int yOffset) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.yOffset = yOffset;
    }

    public boolean show() {
        // Tearing down first keeps at most one container per instance attached; it also fires the
        // dismiss listener on every show, even when nothing was showing.
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (!canShow()) return false;

        // 定位Mask
        float x = anchorView.getX();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // rect.top is the status bar height when the window sits below it; zero falls back to
        // ScreenUtils so y is measured from the top of the decor view.
        int titleBarHeight = rect.top;
        if (titleBarHeight == 0) {
            titleBarHeight = ScreenUtils.getStatusBarHeight(activity.getApplicationContext());
        }
        // Example: anchor y 100, status bar 72, yOffset 8 gives y 180; the top mask is 180 tall
        // and, with an anchor height of 120, the dimmed panel starts at 300.
        float y = anchorView.getY() + titleBarHeight + yOffset;
        int w = anchorView.getWidth();
        int h = anchorView.getHeight();
        L.i("BaseFilterView", "operationView : x=%f,y=%f,w=%d,h=%d", x, y, w, h);
        int width = App.get().getDisplayWidth();

        // Mask布局
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        container.setBackgroundResource(android.R.color.transparent);

        // 上半部分的Mask
        View upMask = createMask(width, (int) y, h);
        container.addView(upMask);

        // 下半部分的Mask
        LinearLayout lowMask = new LinearLayout(activity);
        lowMask.setBackgroundColor(Color.BLACK);
        // mutate() keeps the alpha change off any drawable state the color shares; 179 of 255 is
        // roughly 70% opacity.
        lowMask.getBackground().mutate().setAlpha(179);
        lowMask.setOnClickListener(new DismissClickListener(this));

        // 下半部分的Mask的子View
        View contentView = createContentView();
        // Subclasses must return a view with no layout params or with LinearLayout.LayoutParams,
        // otherwise this cast throws.
        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        if (contentLp == null) {
            contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(contentLp);
        }
        lowMask.addView(contentView);
        container.addView(lowMask, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewGroup rootView = getRootView();
        if (rootView != null) {
            rootView.addView(container);
            // showing turns true only once the container is really attached, so isShowing() stays
            // false if no root exists.
            showing = true;
        }
        return true;
    }

    public boolean isShowing() {
        return showing && container != null;
    }

    public void dismiss() {
        ViewGroup rootView = getRootView();
        // The isShowing() check keeps removeView from being called with a null or already-removed
        // container.
        if (isShowing() && rootView != null) {
            rootView.removeView(container);
        }
        showing = false;
        container = null;
        if (dismissListener != null) {
            dismissListener.onDismissListener();
        }
    }

    private ViewGroup getRootView() {
        return activity != null ? (ViewGroup) activity.getWindow().getDecorView() : null;
    }

    private View createMask(int width, int topHeight, int bottomHeight) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, topHeight);
        lp.setMargins(0, 0, 0, bottomHeight);
        View mask = new View(activity);
        mask.setLayoutParams(lp);
        mask.setBackgroundColor(Color.TRANSPARENT);
        mask.getBackground().mutate().setAlpha(179);
        mask.setOnClickListener(new DismissClickListener(this));
        return mask;
    }

    /**
     * Both masks share this listener type, so a click on either area dismisses the same owner.
     */
    private static class DismissClickListener implements View.OnClickListener {
        private BaseFilterView owner;

        DismissClickListener(BaseFilterView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (owner != null) {
                owner.dismiss();
            }
        }
    }

    /**
     * 是否能够展示
     */
    protected abstract boolean canShow();

    /**
     * 展示下半部分View
     */
    protected abstract View createContentView();

    public void setOnDismissListener(OnDismissListener l) {
        dismissListener = l;
    }

    public interface OnDismissListener {
        public void onDismissListener();
    }
}
