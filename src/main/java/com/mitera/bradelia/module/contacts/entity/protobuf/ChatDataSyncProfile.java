package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * The user a data sync packet is about: whose profile or friendship to sync, or extra JSON for the
 * F3 item.
 */
public class ChatDataSyncProfile extends BaseEntity {
    private static final long serialVersionUID = -1;

    public long uid;
    public int role;
    public int friendSource;
    public String extraJson;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
