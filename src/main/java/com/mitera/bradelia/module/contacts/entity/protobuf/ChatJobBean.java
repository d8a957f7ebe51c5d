package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * A job card of a message body. id is the job id.
 */
public class ChatJobBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String title;
    public String company;
    public String salary;
    public String url;
    public String positionClassName;
    public String experience;
    public String education;
    public String city;
    public String bossPositionName;
    public String lid;
    public ChatUserInfoModel bossInfo;
    public String bottomText;
    public String jobLabel;
    public String securityid;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
