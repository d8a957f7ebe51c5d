/*
 * Server data for one contact: ids, job and company text, interview and contact details, and flags
 * for top, star, black, filtered, frozen and similar states. Most fields are private with a getter
 * only. Setters exist just for blackDesc, the filtered flag, the filter reasons and the star flag.
 * workplace, salaryDesc and positionName are public as well as having getters.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerAddFriendBean extends BaseServerBean {

    /**
     * Private and read only through its getter, like most fields here; no setter exists.
     */
    private long friendId;
    private String securityId;
    private long expectId;
    /**
     * Public and also returned by getWorkplace, so other code may write it directly.
     */
    public String workplace;
    public String salaryDesc;
    private String title;
    private String company;
    private int certification;
    private String expectPositionName;
    private String name;
    private int headImg;
    private long jobId;
    private String jobName;
    private String sourceTitle;
    private int interviewStatus;// '时间表状态，1：面试中，2：面试完成',
    private String interviewStatusDesc;// '时间表状态字符串描述',
    private long datetime;
    private String phoneNumber;
    private String wxNumber;
    private String interviewUrl;
    private String blackDesc;
    private String resumeUrl;
    private String tinyUrl; //本地产生 用于会话数据
    private String chatMsgBlockHeadBar; //会话屏蔽条说明
    private List<String> filterReasonList;
    public String positionName;
    /**
     * Read by both isRejectUser and getIsRejectUser, which return the same value.
     */
    private boolean isRejectUser;
    private boolean isHeadhunter;
    private boolean isTop;
    private boolean isStar;
    private boolean isBlack;
    private boolean isFiltered;//是否是在自动屏蔽列表中的
    private boolean isFreeze;
    private boolean isTechGeekBlock;
    private int friendSource;
    private int stage; // 好友阶段，1：新招呼，2：沟通中
    private String rejectDesc;

    public String getPositionName() {
        return positionName;
    }

    public String getSalaryDesc() {
        return salaryDesc;
    }

    public String getWorkplace() {
        return workplace;
    }

    public String getBlackDesc() {
        return blackDesc;
    }

    /**
     * One of only four setters; the others change isFiltered, filterReasonList and isStar.
     */
    public void setBlackDesc(String blackDesc) {
        this.blackDesc = blackDesc;
    }

    public boolean isFiltered() {
        return isFiltered;
    }

    public void setFiltered(boolean filtered) {
        isFiltered = filtered;
    }

    /**
     * Returns the stored list itself, so changes made by the caller reach this bean; it is null if
     * never assigned.
     */
    public List<String> getFilterReasonList() {
        return filterReasonList;
    }

    /**
     * Keeps the caller's list by reference without copying it.
     */
    public void setFilterReasonList(List<String> filterReasonList) {
        this.filterReasonList = filterReasonList;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    /**
     * Returns the raw int; values outside the two listed in the field note pass through unchanged.
     */
    public int getStage() {
        return stage;
    }

    public int getFriendSource() {
        return friendSource;
    }

    /**
     * Reads the same field as getIsTop; either getter gives the same answer.
     */
    public boolean isTop() {
        return isTop;
    }

    public boolean isRejectUser() {
        return isRejectUser;
    }

    public boolean isBlack() {
        return isBlack;
    }

    /**
     * headImg is an int here, not an image URL string.
     */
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

    /**
     * Returns the raw status int; nothing maps it to interviewStatusDesc.
     */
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
     * Duplicates isTop, reading the same field.
     */
    public boolean getIsTop() {
        return isTop;
    }

    /**
     * Duplicates isRejectUser.
     */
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

    /**
     * Duplicates isBlack, reading the same field.
     */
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
