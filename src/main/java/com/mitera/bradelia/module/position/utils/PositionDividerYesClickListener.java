/*
 * Handles the dialog's yes button by passing the server's answer on unchanged, so practice stays
 * true as returned.
 */
package com.mitera.bradelia.module.position.utils;

import android.view.View;

import com.mitera.bradelia.event.EventTracker;

import net.bradelia.api.PositionDividerResponse;

class PositionDividerYesClickListener implements View.OnClickListener {
    private final InternPositionChecker.PositionCheckListener listener;
    private final PositionDividerResponse response;

    PositionDividerYesClickListener(InternPositionChecker.PositionCheckListener listener, PositionDividerResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCheckListener(response);
        }
        // Unlike the no button, this event is sent even when the listener is null, with p 1
        // marking the yes choice.
        EventTracker.obtain().action("intern-job-popup-click")
                .param("p", "1")
                .param("p2", "1")
                .send();
    }
}
