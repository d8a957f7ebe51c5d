package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import java.util.List;

/**
 * An article card of a message body: title, text, picture, link and the ranges shown highlighted or
 * dimmed.
 */
public class ChatArticleBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String title;
    public String description;
    public String photoUrl;
    public String url;
    public int templateId;
    public String buttonText;
    public String statisticParameters;
    public List<HighLight> highLightList;
    public List<HighLight> dimParts;
    public String subTitle;
    /** When the card expires, in milliseconds; 0 for never. */
    public long timeout;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
