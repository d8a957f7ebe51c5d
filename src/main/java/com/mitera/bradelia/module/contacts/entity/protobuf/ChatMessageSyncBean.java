package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * The server id given to a message that was sent with a client id.
 */
public class ChatMessageSyncBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public long clientId;
    public long serverId;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
