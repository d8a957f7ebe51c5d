package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * A text with a link; highlightStart and highlightLength mark the linked part.
 */
public class ChatHyperLinkBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String text;
    public int templateId;
    public String url;
    public int highlightStart;
    public int highlightLength;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
