/*
 * Holds only the card's title as a public field; toString serializes the bean to JSON with the
 * shared Gson instance.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * A grade card of a message body.
 */
public class ChatGradeCardBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String title;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
