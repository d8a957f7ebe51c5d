package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;
import java.util.List;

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
    /** Financing stage of the company. */
    public String stage;
    /** Flags of the boss's profile; bit 0x80 marks a group company. */
    public long profileFlags;
    /** The job's description text. */
    public String positionDesc;
    /** Skill tags of the job. */
    public List<String> skills;
    /** The position and salary the geek expects, shown under the job. */
    public String expectPosition;
    public String expectSalary;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
