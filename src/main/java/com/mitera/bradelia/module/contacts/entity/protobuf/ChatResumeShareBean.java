/*
 * A resume share as public fields: a participant's display facts, the expect id, a blur flag and
 * the card's text lines with its link; toString gives JSON through the shared Gson.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * A resume shared into a chat.
 */
public class ChatResumeShareBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public ChatUserInfoModel user;
    /**
     * The expect id is a long and stays 0 when unset.
     */
    public long expectId;
    public boolean isBlurred;
    public String position;
    public String salary;
    public String location;
    public String applyStatus;
    public String age;
    public String experience;
    public String education;
    public String url;
    public String lid;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
