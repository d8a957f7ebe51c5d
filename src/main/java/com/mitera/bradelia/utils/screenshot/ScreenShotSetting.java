package com.mitera.bradelia.utils.screenshot;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Keeps a screen that shows someone's private details out of screenshots and the recent-apps
 * preview from when it first comes to the front. Added to the screen's lifecycle.
 */
public class ScreenShotSetting implements LifecycleEventObserver {
    private final Activity activity;

    public ScreenShotSetting(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (activity.getWindow() == null) return;
        if (event == Lifecycle.Event.ON_RESUME) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
