/*
 * Holds one contact record with identity, job, interview, status-flag and contact fields. Only
 * isFiltered, filterReasonList and isStar have setters. Nothing in this class writes the other
 * private fields, so code outside it can only read them. HFullInfoFriendBean extends this type,
 * and the full-profile response reaches these fields through that subclass.
 */
package com.mitera.hunter.foundation.http.bean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HServerAddFriendBean extends BaseServerBean {
    private int headImg;
    private int friendSource;
    private String name;
    private long friendId;
    private long jobId;
    private long expectId;
    private String securityId;
    private String jobName;
    private String title;
    private int certification;
    private String company;
    private String expectPositionName;
    private String sourceTitle;
    /**
     * Both isFiltered() and setFiltered() work on this field: the bean accessor names drop the
     * field's "is" prefix, so setFiltered is the setter for isFiltered.
     */
    private boolean isFiltered;
    private List<String> filterReasonList;//淘汰原因列表
    private String resumeUrl;
    private boolean isStar;
    private boolean isFreeze;//是否封停
    /**
     * Starts at -1 instead of Java's default 0, so an object whose interview status is never given
     * a value reports -1, not 0.
     */
    private int interviewStatus = -1;
    private String interviewStatusDesc;
    private String interviewUrl;

    private boolean isHeadhunter;
    private boolean isTop;//操作置顶
    private boolean isRejectUser;//应聘被拒绝过
    private String rejectDesc;
    private long datetime;
    private String phoneNumber;
    private String wxNumber;
    private boolean isBlack;//加入黑名单
    private boolean isTechGeekBlock;
    private String chatMsgBlockHeadBar;
    private String tinyUrl;

    /**
     * 是否是被过滤掉的数据
     */
    public boolean isFiltered() {
        return isFiltered;
    }

    /**
     * One of only three setters, so the filtered flag and its reason list can be changed after the
     * object is filled.
     */
    public void setFiltered(boolean isFiltered) {
        this.isFiltered = isFiltered;
    }

    public List<String> getFilterReasonList() {
        return filterReasonList;
    }

    public void setFilterReasonList(List<String> filterReasonList) {
        this.filterReasonList = filterReasonList;
    }

    public boolean isStar() {
        return isStar;
    }

    /**
     * Lets the star flag be toggled in place; most other flags here have no setter.
     */
    public void setStar(boolean isStar) {
        this.isStar = isStar;
    }

    public int getFriendSource() {
        return this.friendSource;
    }

    /**
     * Reads the same field as getIsTop(), so the two accessors can never disagree.
     */
    public boolean isTop() {
        return isTop;
    }

    /**
     * Same field as getIsRejectUser(); either name returns the identical value.
     */
    public boolean isRejectUser() {
        return isRejectUser;
    }

    /**
     * Same field as getIsBlack(); either name returns the identical value.
     */
    public boolean isBlack() {
        return isBlack;
    }

    public int getHeadImg() {
        return headImg;
    }

    public long getFriendId() {
        return friendId;
    }

    public String getSecurityId() {
        return securityId;
    }

    public String getName() {
        return name;
    }

    public long getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public long getExpectId() {
        return expectId;
    }

    public int getInterviewStatus() {
        return interviewStatus;
    }

    public String getInterviewStatusDesc() {
        return interviewStatusDesc;
    }

    public String getInterviewUrl() {
        return interviewUrl;
    }

    public String getResumeUrl() {
        return resumeUrl;
    }

    public String getChatMsgBlockHeadBar() {
        return chatMsgBlockHeadBar;
    }

    public String getTinyUrl() {
        return tinyUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getCertification() {
        return certification;
    }

    public String getCompany() {
        return company;
    }

    public String getExpectPositionName() {
        return expectPositionName;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    /**
     * Second accessor for isTop, in the getIs- form, kept next to isTop() for code that uses this
     * naming.
     */
    public boolean getIsTop() {
        return isTop;
    }

    public boolean getIsRejectUser() {
        return isRejectUser;
    }

    public String getRejectDesc() {
        return rejectDesc;
    }

    public long getDatetime() {
        return datetime;
    }

    public boolean isHeadhunter() {
        return isHeadhunter;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public boolean getIsBlack() {
        return isBlack;
    }

    public boolean isFreeze() {
        return isFreeze;
    }

    public boolean isTechGeekBlock() {
        return isTechGeekBlock;
    }
}
