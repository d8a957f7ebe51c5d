/*
 * Dims the window behind a PopupWindow by adding FLAG_DIM_BEHIND and a dim amount to the layout
 * params of the popup's top-level window view, then applying them through WindowManager. Any
 * exception is swallowed, so on failure the popup simply stays undimmed.
 */
package com.mitera.bradelia.get.helper;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 给popupwindow加上蒙层
 */

public class PopupDimHelper {

    public static void dimBackground(PopupWindow popup, float amount) {
        try {
            View container;
            // The climb to the window root depends on two things. The code goes up one more parent
            // level when a background is set, and one more on API 23 and above.
            if (popup.getBackground() == null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    container = (View) popup.getContentView().getParent();
                } else {
                    container = popup.getContentView();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    container = (View) popup.getContentView().getParent().getParent();
                } else {
                    container = (View) popup.getContentView().getParent();
                }
            }
            Context context = popup.getContentView().getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The cast needs the container to be attached as a window, because only then are its
            // params WindowManager.LayoutParams. Otherwise the cast throws and the catch below
            // absorbs it.
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) container.getLayoutParams();
            // Adds the dim flag to the popup window's existing flags.
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // The dim amount follows WindowManager's 0 to 1 range, from no dimming to fully dark.
            lp.dimAmount = amount;
            wm.updateViewLayout(container, lp);
        } catch (Exception e) {
        }

    }
}
