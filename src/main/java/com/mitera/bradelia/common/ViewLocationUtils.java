package com.mitera.bradelia.common;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.module.main.AxisBean;

/**
 * Where a view is on the screen; see {@link AxisHelper}.
 */
public class ViewLocationUtils {
    public static AxisBean getLocation(Activity activity, View view) {
        return AxisHelper.getAxis(activity, view);
    }
}
