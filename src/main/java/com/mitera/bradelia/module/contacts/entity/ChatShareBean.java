/*
 * Holds one shared chat-record card: its id, title, the record lines, bottom text, link and three
 * user models. toString renders the whole object as JSON.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import java.util.List;

/**
 * A chain of chat records shared as one card.
 */
public class ChatShareBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public long shareId;
    public String title;
    public List<String> records;
    public String bottomText;
    public String url;
    public ChatUserInfoModel from;
    public ChatUserInfoModel to;
    public ChatUserInfoModel user;

    @Override
    public String toString() {
        // Serializes every field, including the nested user models and the records list, through
        // the shared Gson instance.
        return GsonUtils.getGson().toJson(this);
    }
}
