/*
 * Dialog button entity for the ChatDialogButton table, carrying a template id, a URL and the
 * button text; toString serializes these fields to JSON through GsonUtils.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

@Table("ChatDialogButton")
public class ChatDialogButtonBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public int templateId;
    public String url;
    public String text;         // 按钮上的文案

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
