/*
 * Describes a shared job as plain public fields: a participant's display facts, the job id, the
 * text lines shown on the card, its link and lid string; toString renders it as JSON.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * A job shared into a chat.
 */
public class ChatJobShareBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public ChatUserInfoModel user;
    /**
     * The job id is a long, so it stays 0 when the sender leaves it unset.
     */
    public long jobId;
    public String position;
    public String salary;
    public String location;
    public String company;
    public String stage;
    public String experience;
    public String education;
    public String url;
    public String lid;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
