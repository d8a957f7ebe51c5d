/*
 * Builds ZPUIBadgeView instances bound to a target view, with exact mode off and badge number -1.
 * createBadgeIcon also sets padding and text size.
 */
package com.lordera.ui;

import android.content.Context;
import android.view.View;

import zpui.lib.ui.badge.ZPUIBadgeView;

public class ZPUIBadgeUtils {


    public static ZPUIBadgeView createBadgeIcon(Context context, View targetView,
            boolean ifNum1) {
        ZPUIBadgeView icon = new ZPUIBadgeView(context);
        icon.setExactMode(false);
        // ifNum1 selects the smaller padding, 3.2 instead of 5.
        if (ifNum1) {
            icon.setBadgePadding(3.2f, true);
        } else {
            icon.setBadgePadding(5f, true);
        }
        icon.setBadgeTextSize(10f, true);
        icon.setBadgeNumber(-1);
        icon.bindTarget(targetView);
        return icon;
    }

    public static ZPUIBadgeView createBadgeText(Context context, View targetView) {
        ZPUIBadgeView icon = new ZPUIBadgeView(context);
        icon.setExactMode(false);
        icon.setBadgeNumber(-1);
        icon.bindTarget(targetView);
        return icon;
    }
}
