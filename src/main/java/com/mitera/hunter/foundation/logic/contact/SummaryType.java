/*
 * Enumerates the status labels for a contact's last message, each pairing a numeric id with its
 * label text and a color resource; NONE has an empty label and a transparent color.
 */
package com.mitera.hunter.foundation.logic.contact;

import com.mitera.hunter.R;

public enum SummaryType {
    NONE(-1, "", R.color.transparent),
    SENDING(0, "[发送中]", R.color.hunter_color_AAAAAA),
    FAILURE(1, "[失败]", R.color.app_red),
    DELIVERY(2, "[送达]", R.color.hunter_color_AAAAAA),
    READ(3, "[已读]", R.color.hunter_color_AAAAAA),
    RESUME(4, "[附件简历]", R.color.hunter_color_12ADA9),
    NEWGREET(5, "[新招呼]", R.color.hunter_color_AAAAAA),
    DRAFT(6, "[草稿]", R.color.app_red);

    public long id;
    public String summary;
    public int resource;

    SummaryType(int id, String summary, int resource) {
        this.id = id;
        this.summary = summary;
        this.resource = resource;
    }
}
