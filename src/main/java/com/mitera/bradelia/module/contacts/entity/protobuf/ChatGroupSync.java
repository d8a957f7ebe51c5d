/*
 * Group sync record of a group id and a version number, nested in ChatDataSync; it has no table
 * annotation, and toString returns Gson JSON.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.lordera.util.GsonUtils;

public class ChatGroupSync extends BaseEntity {
    private static final long serialVersionUID = -1;

    public long gid;
    public int version;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
