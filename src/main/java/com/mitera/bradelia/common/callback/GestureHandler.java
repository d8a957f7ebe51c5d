package com.mitera.bradelia.common.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * Handles a touch on the text of a chat message: a long press copies the text.
 */
public class GestureHandler {
    private final ChatBean item;
    private final Context context;

    public GestureHandler(ChatBean item, Context context) {
        this.item = item;
        this.context = context;
    }

    /** Whether the touch was a long press, whose release copied the message text. */
    public boolean handleTouch(MotionEvent event) {
        if (event == null || event.getActionMasked() != MotionEvent.ACTION_UP) return false;
        if (event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) return false;
        if (item == null || item.message == null || item.message.messageBody == null) return false;
        if (StringUtils2.copyToClipboard(context, item.message.messageBody.text)) {
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
