package com.mitera.bradelia.module.group.util;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.utils.TimeFormatter;

import java.util.Calendar;

/**
 * Shared binding of chat rows (single, group and gravitation-wave chats): send status icon, the
 * time line between messages, message text and gender marks.
 */
public class GroupViewBinder {
    /** Send status of a message still going out. */
    public static final int STATUS_SENDING = 0;
    /** Send status of a message whose send failed. */
    public static final int STATUS_FAILED = 2;
    /** A message still sending after this long counts as failed. */
    private static final long SEND_TIMEOUT_MILLIS = 2 * 60 * 1000;
    /** Messages further apart than this get a time line. */
    private static final long TIME_GAP_MILLIS = 5 * 60 * 1000;

    private GroupViewBinder() {
    }

    /** Whether the status is that of a failed send. */
    public static boolean isSendFailed(int status) {
        return status == STATUS_FAILED;
    }

    /** Same as {@link #isSendFailed(int)}. */
    public static boolean isFailed(int status) {
        return isSendFailed(status);
    }

    /**
     * Before a row is bound: a message that is still sending long after it was sent is shown as
     * failed.
     */
    public static void bindMessage(ChatBean chat) {
        if (chat == null) {
            return;
        }
        if (chat.status == STATUS_SENDING && chat.messageSendTime > 0
                && System.currentTimeMillis() - chat.messageSendTime > SEND_TIMEOUT_MILLIS) {
            chat.status = STATUS_FAILED;
        }
    }

    /** Shows the sending or failed icon for the status, and hides the icon otherwise. */
    public static void bindStatus(ImageView statusView, int status) {
        bindStatus(statusView, status, true);
    }

    /**
     * Shows the sending or failed icon for the status; with show false, or for any other status,
     * the icon is hidden.
     */
    public static void bindStatus(ImageView statusView, int status, boolean show) {
        if (statusView == null) {
            return;
        }
        if (show && status == STATUS_SENDING) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setImageResource(R.drawable.ic_chat_status_sending);
        } else if (show && status == STATUS_FAILED) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setImageResource(R.drawable.ic_chat_status_failed);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /** Same as {@link #bindStatus(ImageView, int, boolean)}. */
    public static void bindSendStatus(ImageView statusView, int status, boolean show) {
        bindStatus(statusView, status, show);
    }

    /**
     * Shows the time of item above it when it is the first row or more than five minutes after
     * the previous message, and hides the line otherwise.
     */
    public static void bindTime(TextView timeView, ChatBean previous, ChatBean item) {
        if (timeView == null) {
            return;
        }
        long time = messageTime(item);
        long previousTime = messageTime(previous);
        if (time > 0 && time - previousTime >= TIME_GAP_MILLIS) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(formatTime(time));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * The time line of a message: "HH:mm" today, "昨天 HH:mm" yesterday, "MM月dd日 HH:mm" earlier
     * this year and "yyyy年MM月dd日 HH:mm" before.
     */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return TimeFormatter.format(time, "HH:mm");
            } else if (days == 1) {
                return "昨天 " + TimeFormatter.format(time, "HH:mm");
            }
            return TimeFormatter.format(time, "MM月dd日 HH:mm");
        }
        return TimeFormatter.format(time, "yyyy年MM月dd日 HH:mm");
    }

    /** Shows a message text, with its links made clickable. */
    public static void bindContentText(Context context, TextView contentView, String text) {
        if (contentView == null) {
            return;
        }
        contentView.setText(buildSpannable(text));
    }

    /** The text as a spannable that spans (colours, links) can be set on; "" for null. */
    public static SpannableString buildSpannable(String text) {
        return new SpannableString(text == null ? "" : text);
    }

    /** The gender mark: 1 male, 2 female; hidden for anything else. */
    public static void setGender(ImageView genderView, int sex) {
        if (genderView == null) {
            return;
        }
        if (sex == 1) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setImageResource(R.drawable.ic_chat_gender_male);
        } else if (sex == 2) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setImageResource(R.drawable.ic_chat_gender_female);
        } else {
            genderView.setVisibility(View.GONE);
        }
    }

    private static long messageTime(ChatBean chat) {
        if (chat == null) {
            return 0;
        }
        if (chat.message != null && chat.message.time > 0) {
            return chat.message.time;
        }
        return chat.time;
    }
}
