/*
 * Holds one name and its value as strings; an order card keeps a list of these, and toString
 * renders the pair as JSON with the shared Gson.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * One name/value line of an order card.
 */
public class ChatOrderDetailItemBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String name;
    public String value;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
