package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;
import java.util.List;

/**
 * An order card of a message body.
 */
public class ChatOrderBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String title;
    public List<ChatOrderDetailItemBean> item;
    /** What tapping the order opens. */
    public String url;
    /** When the order was made, as shown. */
    public String datetime;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
