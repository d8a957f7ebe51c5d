/*
 * A notice with title, text and link as public fields, nested in a message body; toString gives it
 * as JSON through the shared Gson instance.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * A notice of a message body.
 */
public class ChatNotifyBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String title;
    public String text;
    public String url;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
