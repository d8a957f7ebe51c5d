/*
 * Static helpers for chat and interview screens: formatting message times, deciding whether a
 * message may be recalled, and mapping interview status numbers to icons, texts and list indexes.
 * canRecall builds on isSentChatMessage, adding a sender check and a two-minute window. The status
 * helpers are independent switches that return 0, null or -1 for values they do not list.
 */
package com.mitera.hunter.common.interview;

import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageGifImage;
import com.mitera.hunter.foundation.model.chat.MessageImage;
import com.mitera.hunter.foundation.model.chat.MessageSound;
import com.mitera.hunter.foundation.model.chat.MessageText;
import com.zalsara.lbase.util.LDate;
import com.lordera.app.AppGlobals;

public class InterviewHelper {

    /**
     * Returns hours:minutes for today, the word for yesterday, and month-and-day otherwise; zero
     * or negative times give an empty string.
     */
    public static String formatChatTime(long time) {
        if (time > 0) {
            if (LDate.isToday(time)) {
                return LDate.getDate(time, "HH:mm");
            } else if (LDate.isYesterday(time)) {
                return "昨天";
            } else {
                return LDate.getDate(time, "M月d日");
            }
        }
        return "";
    }

    /**
     * 自己发出的已发送消息，且发出不超过两分钟
     *
     * @param message 聊天消息
     * @return true:是，false:否
     */
    public static boolean canRecall(ChatMessage message) {
        // isSentChatMessage rejects null first, so the short-circuit keeps getSender from being
        // called on a null message; messages from any other account are refused.
        if (!isSentChatMessage(message) || message.getSender() != AppGlobals.getAccountUid()) {
            return false;
        }

        // Measures the age from both the message time and the cmid and keeps the smaller, so the
        // later of the two stamps decides. For example, time 100 s ago and cmid 30 s ago give 30
        // s, so recall is still allowed.
        long interval = Math.min(System.currentTimeMillis() - message.getTime(),
                System.currentTimeMillis() - message.getCmid());

        // 120000 ms is two minutes; an interval of exactly 120000 already counts as too old.
        return interval < 120000L;
    }

    /**
     * 是否是已发送的聊天消息
     *
     * @param message 聊天消息
     * @return true:是，false:否
     */
    public static boolean isSentChatMessage(ChatMessage message) {
        if (message == null) {
            return false;
        }
        // All three conditions must hold: a mid above zero, status 2 or 3, and one of the four
        // content classes. Any other message class never counts as sent.
        boolean hasMid = message.getMid() > 0;
        boolean isSent = (message.getStatus() == 2
                || message.getStatus() == 3);
        boolean isTypeValid = (message instanceof MessageText
                || message instanceof MessageSound
                || message instanceof MessageImage
                || message instanceof MessageGifImage);

        return hasMid && isSent && isTypeValid;
    }

    /**
     * Statuses that are not listed, such as 11 or negatives, fall through and return 0.
     */
    public static int getInterviewIconRes(int status) {
        int res = 0;
        switch (status) {
            case 0:
                res = R.drawable.hunter_ic_interview_tip2;
                break;
            // Cases 1, 4 and 7 and cases 8, 12, 13 and 14 sit in separate groups but yield the
            // same tip1 icon.
            case 1:
            case 4:
            case 7:
                res = R.drawable.hunter_ic_interview_tip1;
                break;
            case 8:
            case 12:
            case 13:
            case 14:
                res = R.drawable.hunter_ic_interview_tip1;
                break;
            // For example, status 9 maps to tip3 even though getInterviewStatusText has no text
            // for it.
            case 2:
            case 3:
            case 5:
            case 6:
            case 9:
            case 10:
            case 15:
                res = R.drawable.hunter_ic_interview_tip3;
                break;
        }
        return res;
    }

    /**
     * Returns null, not an empty string, for statuses without text; this includes 6, 9 and 10,
     * which do have icons.
     */
    public static String getInterviewStatusText(int status) {
        String text = null;
        switch (status) {
            case 0:
                text = "面试待接受";
                break;
            case 1:
            case 7:
                text = "待面试";
                break;
            case 4:
                text = "面试时间到";
                break;
            case 2:
                text = "对方已拒绝面试";
                break;
            case 8:
            case 12:
                text = "面试时间已过";
                break;
            case 5:
                text = "面试超时未接受";
                break;
            case 13:
            case 14:
                text = "面试已完成";
                break;
            case 3:
                text = "面试已取消";
                break;
            case 15:
                text = "牛人没来面试";
                break;
        }
        return text;
    }

    /**
     * Translates a raw status code into a position from 0 to 9 by a fixed table, for example 61 to
     * 0 and 47 to 1. The codes are not in numeric order, and any other code gives -1.
     */
    public static int toInterviewStatusIndex(int statusCode) {
        switch (statusCode) {
            case 61:
                return 0;
            case 47:
                return 1;
            case 48:
                return 2;
            case 64:
                return 3;
            case 66:
                return 4;
            case 63:
                return 5;
            case 62:
                return 6;
            case 65:
                return 7;
            case 67:
                return 8;
            case 68:
                return 9;
            default:
                return -1;
        }
    }
}
