/*
 * Carries one interview's details from a server reply, with status set to one of the INTERVIEW_*
 * codes. Each is-method compares status with exactly one constant. There are thirteen codes and
 * thirteen predicates, so a known code makes exactly one predicate true.
 */
package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerInterviewDetailBean extends BaseServerBean {
    // 面试状态常量
    public static final int INTERVIEW_WAIT_RESPOND = 0;         //待响应
    public static final int INTERVIEW_WAIT_START = 1;           //待面试
    public static final int INTERVIEW_REJECTED = 2;             //面试被拒绝
    public static final int INTERVIEW_CANCELLED = 3;            //面试取消
    public static final int INTERVIEW_TIME_UP = 4;              //面试时间已到
    public static final int INTERVIEW_TIME_OUT = 5;             //面试超时未操作
    public static final int INTERVIEW_WITHDRAW = 6;             //面试被对方放弃
    public static final int INTERVIEW_ABOUT_TO_START = 7;       //即将开始
    public static final int INTERVIEW_WAIT_COMMENT = 8;         //待评价
    /**
     * Codes jump from 8 to 12, so a status of 9, 10 or 11 matches no constant and every predicate
     * returns false.
     */
    public static final int INTERVIEW_GEEK_COMMENTED = 12;      //牛人评价
    public static final int INTERVIEW_BOSS_COMMENTED = 13;      //BOSS评价
    public static final int INTERVIEW_BOTH_SIDE_COMMENTED = 14; //双方评价
    public static final int INTERVIEW_GEEK_NOT_COME = 15;       //候选人未到

    /**
     * Holds the details shown alongside the status: people, appointment time, job place and
     * remarks.
     */
    public ServerInterviewAffiliationBean affiliation;
    public long jobId;
    public long bossId;
    public String lid;
    public String securityId;
    public long expectId;
    /**
     * An unset field stays at the int default 0, which isWaitResponse reports as waiting for a
     * response.
     */
    public int status;
    public String cancelReason;
    public String addition;
    public boolean isHunter;
    public boolean hasSendResume;
    public int type;
    public long geekId;
    public long interviewId;

    /**
     * Despite the name, this checks status 1 (waiting for the interview), not 0, which
     * isWaitResponse checks.
     */
    public boolean isInterviewWaited() {
        return status == INTERVIEW_WAIT_START;
    }

    public boolean isInterviewAboutToStart() {
        return status == INTERVIEW_ABOUT_TO_START;
    }

    public boolean isInterviewTimeup() {
        return status == INTERVIEW_TIME_UP;
    }

    public boolean isInterviewCancelled() {
        return status == INTERVIEW_CANCELLED;
    }

    public boolean isWaitResponse() {
        return status == INTERVIEW_WAIT_RESPOND;
    }

    public boolean isInterviewWaitComment() {
        return status == INTERVIEW_WAIT_COMMENT;
    }

    public boolean isInterviewBossCommented() {
        return status == INTERVIEW_BOSS_COMMENTED;
    }

    public boolean isInterviewGeekCommented() {
        return status == INTERVIEW_GEEK_COMMENTED;
    }

    public boolean isInterviewRejected() {
        return status == INTERVIEW_REJECTED;
    }

    public boolean isInterviewWithdraw() {
        return status == INTERVIEW_WITHDRAW;
    }

    /**
     * Checks 5 (no action taken in time), unlike isInterviewTimeup, which checks 4 (the interview
     * time has arrived).
     */
    public boolean isInterviewTimeout() {
        return status == INTERVIEW_TIME_OUT;
    }

    public boolean isInterviewBothSideCommented() {
        return status == INTERVIEW_BOTH_SIDE_COMMENTED;
    }

    public boolean isInterviewGeekNotCome() {
        return status == INTERVIEW_GEEK_NOT_COME;
    }
}
