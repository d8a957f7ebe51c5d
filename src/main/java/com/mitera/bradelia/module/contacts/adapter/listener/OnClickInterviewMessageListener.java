/*
 * Handles a tap on an interview message. When a text-click callback is present, it passes the
 * stored message text to that callback. It sends the "chat-interview-msg" tracking event first,
 * carrying user id, job id and source, but only when the current role is BOSS. With no callback,
 * nothing happens, not even tracking.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.view.View;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.adapter.ChatAdapter.OnTextClickListener;

public class OnClickInterviewMessageListener implements View.OnClickListener {
    private OnTextClickListener callback;
    private long userId;
    private long jobId;
    private String source;
    private String message;

    public OnClickInterviewMessageListener(OnTextClickListener callback, long userId, long jobId, String source, String message) {
        this.callback = callback;
        this.userId = userId;
        this.jobId = jobId;
        this.source = source;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            if (UserManager.getRole() == ROLE.BOSS) {
                EventTracker.obtain().action("chat-interview-msg").param("p", String.valueOf(userId)).param("p2", String.valueOf(jobId)).param("p5", source).send();
            }

            callback.onTextClick(message);
        }
    }

}
