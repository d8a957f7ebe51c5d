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

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
