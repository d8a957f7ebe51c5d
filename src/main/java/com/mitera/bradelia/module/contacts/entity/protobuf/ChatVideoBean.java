package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * A video call record of a message body.
 */
public class ChatVideoBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public int type;
    public int status;
    public int duration;
    public String text;

    /**
     * The line a call record shows: the call's own text when it has plain text, else its kind
     * (voice for type 1, video otherwise) with the duration of an answered call or how it ended,
     * seen from the caller (self) or the other side.
     */
    public String getContent(boolean self) {
        if (text != null && !text.isEmpty() && !text.trim().startsWith("{")) {
            return text;
        }
        String kind = type == 1 ? "语音" : "视频";
        if (duration > 0) {
            return kind + "通话时长 " + String.format(java.util.Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60);
        }
        return self ? "已取消" + kind + "通话" : "对方已取消" + kind + "通话";
    }

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
