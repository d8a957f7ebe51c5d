/*
 * Holds the ids of the users a text message mentions as a public list; toString renders the bean
 * as JSON through the shared Gson instance.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;
import java.util.List;

/**
 * Users mentioned in a text message.
 */
public class ChatAtBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public List<Long> uids;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
