/*
 * Entity mapped to the ChatDataSync table that pairs a numeric type with a profile sync part and a
 * group sync part; toString emits Gson JSON of all three.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

@Table("ChatDataSync")
public class ChatDataSync extends BaseEntity {
    private static final long serialVersionUID = -1;

    public int type;
    public ChatDataSyncProfile syncProfile;
    public ChatGroupSync groupSync;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
