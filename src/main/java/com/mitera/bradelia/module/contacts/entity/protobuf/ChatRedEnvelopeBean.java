package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * A red envelope card. id is the envelope id.
 */
public class ChatRedEnvelopeBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String text;
    public String title;
    public String url;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
