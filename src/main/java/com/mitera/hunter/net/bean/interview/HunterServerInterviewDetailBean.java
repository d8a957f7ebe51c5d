/*
 * Holds the details of one interview for display and tracks its state in a single int status
 * field. The static constants name status codes 0 to 10 and 12 to 15; each boolean method reads
 * status at call time and compares it with one or more of those codes, so answers change as soon
 * as status changes. updateStatus writes the field, but since status is public any direct
 * assignment affects the predicates the same way.
 */
package com.mitera.hunter.net.bean.interview;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * HunterServerInterviewDetailBean
 *
 */
public class HunterServerInterviewDetailBean extends BaseServerBean {

    //面试状态常量
    public static final int INTERVIEW_WAIT_RESPOND = 0;         //待响应
    public static final int INTERVIEW_WAIT_START = 1;           //待面试
    public static final int INTERVIEW_REJECTED = 2;             //面试被拒绝
    public static final int INTERVIEW_CANCELLED = 3;            //面试取消
    public static final int INTERVIEW_TIME_UP = 4;              //面试时间已到
    public static final int INTERVIEW_TIME_OUT = 5;             //面试超时未操作
    public static final int INTERVIEW_WITHDRAW = 6;             //面试被对方放弃
    public static final int INTERVIEW_ABOUT_TO_START = 7;       //即将开始
    public static final int INTERVIEW_WAIT_COMMENT = 8;         //待评价
    public static final int INTERVIEW_GEEK_ABSENCE = 9;         //对方缺席
    public static final int INTERVIEW_BOSS_ABSENCE = 10;        //自己缺席

    /**
     * Codes skip 11: no constant here equals it, so a status of 11 makes every predicate below
     * return false.
     */
    public static final int INTERVIEW_GEEK_COMMENTED = 12;      //牛人评价
    public static final int INTERVIEW_BOSS_COMMENTED = 13;      //BOSS评价
    public static final int INTERVIEW_BOTH_SIDE_COMMENTED = 14; //双方评价

    public static final int INTERVIEW_GEEK_NOT_COME = 15;       //候选人未到

    /**
     * Array of strings, separate from the labels list further down; the two are never merged here.
     */
    public String[] defaultLabels;
    /**
     * Int field kept beside the long appointmentTime and the string appointmentTimeStr; nothing in
     * this class derives any of the three from another.
     */
    public int appointmentDate8;
    /**
     * 面试 id
     */
    public long interviewId;
    /**
     * 候选人 id
     */
    public long geekId;
    /** The security id of the job seeker, for opening the resume. */
    public String securityId;
    /**
     * 期望 id
     */
    public long expectId;
    /**
     * 具体时间
     */
    public long appointmentTime;
    public String appointmentTimeStr;
    /**
     * 具体地址
     */
    public String address;
    /**
     * 面试备注
     */
    public String remark;
    /**
     * 面试状态
     */
    public int status;
    /**
     * Geek name
     */
    public String geekName;
    public String geekAvatar;
    public String geekPhone;
    public String geekResumeUrl;
    public String jobName;
    /**
     * 附加信息
     */
    public String addition;
    /**
     * 面试日期分组
     */
    public String dayGroup;
    public String name4Hunter;
    public String hunterName;
    public long jobId;
    /**
     * 面试取消的原因
     */
    public String cancelReason;

    /**
     * 面试状态描述
     */
    public String statusDesc;

    /**
     * 职位薪资
     */
    public String salaryDesc;

    /**
     * 候选人标签
     */
    public List<String> labels;

    /**
     * 更新状态
     */
    public void updateStatus(int status) {
        // Assigns without a range check, so any int is accepted; values outside the codes above
        // leave every predicate false.
        this.status = status;
    }


    /**
     * 待响应状态
     */
    public boolean isWaitResponse() {
        // Matches code 0 only, which is also the int default, so a bean whose status was never set
        // reads as waiting for response.
        return status == INTERVIEW_WAIT_RESPOND;
    }

    /**
     * 待面试
     */
    public boolean isInterviewWaited() {
        return status == INTERVIEW_WAIT_START;
    }

    /**
     * 面试拒绝
     */
    public boolean isInterviewRejected() {
        return status == INTERVIEW_REJECTED;
    }

    /**
     * 面试取消
     */
    public boolean isInterviewCancelled() {
        return status == INTERVIEW_CANCELLED;
    }

    /**
     * 面试时间已到
     */
    public boolean isInterviewTimeup() {
        return status == INTERVIEW_TIME_UP;
    }

    /**
     * 面试超时未操作
     */
    public boolean isInterviewTimeout() {
        return status == INTERVIEW_TIME_OUT;
    }

    /**
     * 面试被对方放弃
     */
    public boolean isInterviewWithdraw() {
        return status == INTERVIEW_WITHDRAW;
    }

    /**
     * 即将开始
     */
    public boolean isInterviewAboutToStart() {
        return status == INTERVIEW_ABOUT_TO_START;
    }

    /**
     * 待评价
     */
    public boolean isInterviewWaitComment() {
        return status == INTERVIEW_WAIT_COMMENT;
    }


    /**
     * 牛人缺席
     */
    public boolean isInterviewGeekAbsence() {
        return status == INTERVIEW_GEEK_ABSENCE;
    }

    /**
     * boss自己缺席
     */
    public boolean isInterviewBossAbsence() {
        return status == INTERVIEW_BOSS_ABSENCE;
    }

    /**
     * 牛人已评价
     */
    public boolean isInterviewGeekCommented() {
        return status == INTERVIEW_GEEK_COMMENTED;
    }

    /**
     * 向时间靠拢, 过去式的描述，并不说明结果如何
     */
    public boolean isInterviewTimePassed() {
        // True only for codes 8 and 12; an interview at 13 or 14 returns false here, though
        // isInterviewFinish accepts it.
        return status == INTERVIEW_WAIT_COMMENT || status == INTERVIEW_GEEK_COMMENTED;
    }

    public boolean isInterviewBossCommented() {
        return status == INTERVIEW_BOSS_COMMENTED;
    }


    public boolean isInterviewFinish() {
        // Counts 13 and 14 as finished but not 12, so an interview that only the candidate has
        // rated is not finished.
        return status == INTERVIEW_BOSS_COMMENTED || status == INTERVIEW_BOTH_SIDE_COMMENTED;
    }

    public boolean isInterviewBothSideCommented() {
        return status == INTERVIEW_BOTH_SIDE_COMMENTED;
    }

    public boolean isInterviewGeekNotCome() {
        // Code 15 is matched only here; no other predicate includes it.
        return status == INTERVIEW_GEEK_NOT_COME;
    }

    /**
     * 有效面试
     */
    public boolean isValidInterview() {
        // True for codes 1, 4 and 7; a request still waiting for a response is not valid yet, e.g.
        // status 0 returns false.
        return (status == INTERVIEW_WAIT_START || status == INTERVIEW_TIME_UP || status == INTERVIEW_ABOUT_TO_START);
    }
}
