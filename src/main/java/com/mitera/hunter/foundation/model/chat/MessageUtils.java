/*
 * Static helpers that turn a numeric send status into a summary type or a bracketed label, and
 * compare a sender with the logged-in account uid.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.hunter.foundation.logic.contact.SummaryType;
import com.lordera.app.AppGlobals;

public class MessageUtils {

    /**
     * Status 0, 2 and 3 map to sending, delivered and read. Every other value, including 1 and
     * negatives, counts as failure.
     */
    public static SummaryType getSummary(int status) {
        SummaryType summaryType;
        if (status == 0) {
            summaryType = SummaryType.SENDING;
        } else if (status == 2) {
            summaryType = SummaryType.DELIVERY;
        } else if (status == 3) {
            summaryType = SummaryType.READ;
        } else {
            summaryType = SummaryType.FAILURE;
        }
        return summaryType;
    }

    public static boolean isSelfSend(long sender) {
        long uid = AppGlobals.getAccountUid();
        return sender == uid;
    }

    /**
     * Uses the same status mapping as getSummary, so the two must change together.
     */
    public static String getStatusSummary(int status) {
        String summary;
        if (status == 0) {
            summary = "[发送中]";
        } else if (status == 2) {
            summary = "[送达]";
        } else if (status == 3) {
            summary = "[已读]";
        } else {
            summary = "[失败]";
        }
        return summary;
    }

}
