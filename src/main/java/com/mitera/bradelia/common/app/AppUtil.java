/*
 * Static shortcuts that pass screen starts, screen closing and soft keyboard showing or hiding
 * straight to ActivityNavigator; the class keeps no state.
 */
package com.mitera.bradelia.common.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mitera.bradelia.common.handler.ActivityNavigator;

/**
 * Starting and closing screens and the soft keyboard; see {@link ActivityNavigator}.
 */
public class AppUtil {
    public static void startActivity(Context context, Intent intent) {
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Takes no animation type, unlike the ActivityAnimUtils version of this call.
     */
    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    public static void finishActivity(Context context) {
        ActivityNavigator.finishActivity(context);
    }

    public static void showKeyboard(Context context, View view) {
        ActivityNavigator.showKeyboard(context, view);
    }

    /**
     * Same as showKeyboard; both names reach ActivityNavigator.showKeyboard.
     */
    public static void showSoftInput(Context context, View view) {
        ActivityNavigator.showKeyboard(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        ActivityNavigator.hideKeyboard(context, view);
    }

    /**
     * Same as hideKeyboard; both names reach ActivityNavigator.hideKeyboard.
     */
    public static void hideSoftInput(Context context, View view) {
        ActivityNavigator.hideKeyboard(context, view);
    }
}
