package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerInterviewAffiliationBean extends BaseServerBean {
    public String phone;
    public String name;
    public String bossTitle;
    public String appointmentTimeStr;
    public String position;
    public String salary;
    public ServerJobPoiBean jobPoi;
    public String jobBrandName;
    public String brandLogo;
    public String statusDesc;
    public String interviewerName;
    public String interviewerAvatar;
    public String geekResumeUrl;
    public List<ServerInterviewRemarkBean> remarks;
    public String jobName;
    public long appointmentTimeLong;
    public ServerInterviewAffiliationBean.GeekCardBean geekCard;
    public String cancelTimeDesc;
    public String remainTip;
    public long cancelCutoffTime;

    /** 对方的面试体验: 1 means the other side has a bad interview record. */
    public int badRecord;
    /** 我的面试体验: 1 means this user has a bad interview record. */
    public int myBadRecord;

    public boolean hasBadRecord() {
        return badRecord == 1;
    }

    public boolean hasMyBadRecord() {
        return myBadRecord == 1;
    }

    /**
     * Nested part of ServerInterviewAffiliationBean.
     */
    public static class GeekCardBean extends BaseServerBean {
        public String headUrl;
        public String name;
    }
}
