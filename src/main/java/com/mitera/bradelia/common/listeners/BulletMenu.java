package com.mitera.bradelia.common.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The menu a long press on a chat message opens where the finger is: one entry that sends the
 * message on as a bullet. For a message from HR, from a group chat or sent by the user
 * themselves the entry reads "回复" instead.
 */
public class BulletMenu {
    private final Object message;
    private final Activity activity;
    private Runnable action;
    private boolean flagged;
    private boolean sourceSelf;
    private boolean inGroupChat;

    /** @param message the chat message the menu is for */
    public BulletMenu(Object message, Activity activity) {
        this.message = message;
        this.activity = activity;
    }

    /** What the entry does. */
    public void setOnActionListener(Runnable action) {
        this.action = action;
    }

    public void addAction(Runnable action) {
        this.action = action;
    }

    /** The message came from HR. */
    public void setFromHr(boolean fromHr) {
        flagged = fromHr;
    }

    /** The message came from the flagged source (HR). */
    public void setSourceFlag(boolean flag) {
        flagged = flag;
    }

    /** The message was sent by the user themselves. */
    public void setSourceSelf(boolean self) {
        sourceSelf = self;
    }

    /** The message is in a group chat. */
    public void setGroupChat(boolean groupChat) {
        inGroupChat = groupChat;
    }

    /** Shows the menu at the touch; nothing shows without a message or a usable screen. */
    public void show(MotionEvent event) {
        if (message == null || activity == null || activity.isFinishing() || event == null) return;
        TextView entry = new TextView(activity);
        entry.setText(flagged || sourceSelf || inGroupChat ? "回复" : "弹一下");
        entry.setTextColor(Color.WHITE);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        entry.setPadding(padding * 2, padding, padding * 2, padding);
        entry.setBackgroundColor(Color.parseColor("#CC333333"));
        final PopupWindow popup = new PopupWindow(entry, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (action != null) action.run();
            }
        });
        View root = activity.getWindow().getDecorView();
        popup.showAtLocation(root, Gravity.TOP | Gravity.START, (int) event.getRawX(), (int) event.getRawY() - padding * 4);
    }
}
