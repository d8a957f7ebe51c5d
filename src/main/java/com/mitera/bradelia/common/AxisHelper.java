package com.mitera.bradelia.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.mitera.bradelia.module.main.AxisBean;

/**
 * Where a view is on the screen, measured below the status bar, for previews that grow out of it.
 */
public class AxisHelper {
    public static AxisBean getAxis(Activity activity, View view) {
        AxisBean axis = new AxisBean();
        if (view == null) return axis;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int top = 0;
        if (activity != null && activity.getWindow() != null) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            top = frame.top;
        }
        axis.x = location[0];
        axis.y = location[1] - top;
        axis.width = view.getWidth();
        axis.height = view.getHeight();
        return axis;
    }
}
