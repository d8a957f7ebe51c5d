/*
 * Handles the dialog's no button by turning the server's intern answer into a regular-position
 * result and passing it to the listener.
 */
package com.mitera.bradelia.module.position.utils;

import android.view.View;

import com.mitera.bradelia.event.EventTracker;

import net.bradelia.api.PositionDividerResponse;

class PositionDividerNoClickListener implements View.OnClickListener {
    private final InternPositionChecker.PositionCheckListener listener;
    private final PositionDividerResponse response;

    PositionDividerNoClickListener(InternPositionChecker.PositionCheckListener listener, PositionDividerResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // With a null listener the click does nothing, not even the tracking event.
        if (listener != null) {
            // Publish as a regular position and mark that the intern prompt was declined
            response.practice = false;
            response.clickDenyListener = true;

            // Logged with p 0 where the yes button logs p 1; p2 is 1 for both.
            EventTracker.obtain().action("intern-job-popup-click")
                    .param("p", "0")
                    .param("p2", "1")
                    .send();
            // The listener gets the same response object the dialog was built with, now changed in
            // place.
            listener.onCheckListener(response);
        }
    }
}
