package net.bradelia.api.bean;

public class ServerShareDetailBean extends BaseServerBean {

    public long fromBossId; // 提醒人ID

    public String fromBossName; // 提醒人姓名
    public String jobName;

    /**
     * appointTime is text and appointTimeLong a number; nothing here keeps the two in step.
     */
    public long appointTimeLong;
    public String address;
    public String appointTime;
    public String addition; // 沟通内容

    // [start] 面试管理
    public long originInterviewId; // 原始面邀

    /**
     * Defaults to 0 when unset, as does originInterviewId.
     */
    public long newInterviewId; // 本次面邀

    public String interviewerName; //面试官姓名
    public String interviewerAvatar; //面试官头像
    public int interviewType; ////面试类型：0—面试，1-视频面
    public int operateStatus; ////操作状态：0-面试邀约，1-约面回复，2-转发回复，3-二次预约
    // [end]
}
