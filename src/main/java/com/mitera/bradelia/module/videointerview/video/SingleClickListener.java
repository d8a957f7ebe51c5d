/*
 * Wraps a no-argument callback as a view click listener that drops any click arriving within one
 * second of the previous one.
 */
package com.mitera.bradelia.module.videointerview.video;

import android.view.View;

public class SingleClickListener implements View.OnClickListener{
    private ClickCallback listener;
    private long lastClickTime;

    public SingleClickListener(ClickCallback listener) {
        this.listener = listener;
    }


    // Ignores clicks that follow the previous one within a second
    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            if (listener != null) {
                listener.onClick();
            }
        }
        // Recorded on every tap, dropped ones included, so steady rapid tapping stays blocked;
        // zero at start lets the first tap through.
        lastClickTime = System.currentTimeMillis();
    }

    public interface ClickCallback {
        void onClick();
    }
}
