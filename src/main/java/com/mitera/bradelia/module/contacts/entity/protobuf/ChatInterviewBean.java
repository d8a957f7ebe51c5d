/*
 * Plain public fields for the interview card's condition code, text, link and extend string;
 * toString turns the bean into JSON with the shared Gson instance.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * An interview card of a message body.
 */
public class ChatInterviewBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public int condition;
    public String text;
    public String url;
    public String extend;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
