package com.mitera.bradelia.utils;

import android.app.Activity;

import com.mitera.bradelia.common.handler.ActivityNavigator;

/**
 * Keeps a screen tidy when the user comes back to it.
 */
public class PageHelper {
    private final Activity activity;

    public PageHelper(Activity activity) {
        this.activity = activity;
    }

    /** The screen is shown again: the keyboard left open by a screen above is hidden. */
    public void refresh() {
        ActivityNavigator.hideKeyboard(activity);
    }
}
