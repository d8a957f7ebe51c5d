package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;
import java.util.List;

/**
 * A resume card of a message body. id is the resume id.
 */
public class ChatResumeBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public ChatUserInfoModel userInfo;
    public String description;
    public String city;
    public String positionName;
    public String advantage;
    public String lid;
    public String expSalary;
    public String workAge;
    public String firstText;
    public String secondText;
    public String age;
    public List<String> labels;
    public List<ChatUserExperience> experiences;
    public String positionCategory;
    public String jobSalary;
    public String bottomText;
    public String applyStatus;
    public long jobId;
    public String education;
    /** A third line of the card, after firstText and secondText. */
    public String thirdText;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
