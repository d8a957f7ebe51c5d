package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * A presence packet: sent on connect and on each foreground/background switch. id is the user id.
 */
public class ChatPresenceBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public int type;
    public ChatClientInfoBean clientInfo;
    public long startTimer;
    public long resumeTimer;
    public long lastMessageId;
    public long lastGroupMessageId;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
