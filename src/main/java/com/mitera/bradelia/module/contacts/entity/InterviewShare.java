/*
 * Holds an interview card shared into a group chat: title, bottom text, the user, the interview
 * time and id, and a link. toString renders it as JSON.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;

/**
 * An interview shared into a group chat.
 */
public class InterviewShare extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String title;
    public String bottomText;
    public ChatUserInfoModel user;
    public String interviewTime;
    public long interviewId;
    public String url;

    @Override
    public String toString() {
        // The nested user model is serialized along with the other fields through the shared Gson
        // instance.
        return GsonUtils.getGson().toJson(this);
    }
}
