/*
 * Describes one chat partner: identity, job and expected-position fields, profile details, the
 * isRejectUser, isStar and isTop flags, and interview state. Fields sit behind getters and
 * setters. The only getter with logic is getInterviewStatusDesc, which prefers text derived from
 * interviewStatus through InterviewHelper and falls back to the stored description. equals,
 * hashCode and toString all read the raw fields, including the stored interviewStatusDesc rather
 * than the getter's result, and equals and hashCode cover the same twenty-one fields.
 */
package com.mitera.hunter.foundation.entity;

import com.mitera.hunter.common.interview.InterviewHelper;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;

/**
 * Instances are mutable and compared by value, so one kept in a hash-based collection must not be
 * changed through a setter while it is stored.
 */
public class ContactRecord implements Serializable {
    private long   id;
    private int    source;
    /**
     * jobId and expectId are separate fields, and equals compares both, so two records for the
     * same job but different expectations are unequal.
     */
    private long   jobId;
    private String jobName;
    private long expectId;
    private String expectPositionName;
    /**
     * 身份认证标记
     */
    private int    certification;
    private String  name;
    private String  avatar;
    private String  company;
    private int     headDefaultImageIndex;
    private int     sex;                  //性别
    private String  securityId;
    private String  sourceTitle;
    private boolean isRejectUser;
    //星标用户
    private boolean isStar;
    //是否置顶
    private boolean isTop;

    /**
     * 会话状态
     */
    private int     status = 0;

    /**
     * 面试状态
     * -1: 无面试状态
     */
    private int    interviewStatus = -1;

    /**
     * 面试状态文字
     */
    private String interviewStatusDesc;

    /**
     * 面试链接
     */
    private String interviewUrl;

    public long getId() {
        return id;
    }

    /**
     * Every setter here writes a field that equals and hashCode read, so any call changes a
     * record's identity for hash lookups.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getHeadDefaultImageIndex() {
        return headDefaultImageIndex;
    }

    public void setHeadDefaultImageIndex(int headDefaultImageIndex) {
        this.headDefaultImageIndex = headDefaultImageIndex;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The boolean flags follow bean naming without the "is" in the property name:
     * isTop()/setTop(), isRejectUser()/setRejectUser() and isStar()/setStar() expose the
     * properties top, rejectUser and star.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getSecurityId() {
        return securityId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getExpectId() {
        return expectId;
    }

    public void setExpectId(long expectId) {
        this.expectId = expectId;
    }

    public String getExpectPositionName() {
        return expectPositionName;
    }

    public void setExpectPositionName(String expectPositionName) {
        this.expectPositionName = expectPositionName;
    }

    public boolean isRejectUser() {
        return isRejectUser;
    }

    public void setRejectUser(boolean rejectUser) {
        isRejectUser = rejectUser;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public int getInterviewStatus() {
        return interviewStatus;
    }

    /**
     * Changing the status can change what getInterviewStatusDesc returns without touching the
     * stored description. The field starts at -1, so a new record reports that value until this
     * setter runs.
     */
    public void setInterviewStatus(int interviewStatus) {
        this.interviewStatus = interviewStatus;
    }

    public String getInterviewStatusDesc() {
        // InterviewHelper maps the numeric status to display text first, so when it has text for
        // the current status, any value passed to setInterviewStatusDesc is ignored by this
        // getter.
        String statusText = InterviewHelper.getInterviewStatusText(getInterviewStatus());
        // The stored description is used only when LText.empty reports the helper's text as empty,
        // for example for a status the helper has no text for.
        if (!LText.empty(statusText)) {
            return statusText;
        }
        // This fallback may itself be null if setInterviewStatusDesc was never called.
        return interviewStatusDesc;
    }

    /**
     * The stored value still takes part in equals, hashCode and toString even when the getter
     * hides it behind the helper's text, so two records that show the same text can be unequal.
     */
    public void setInterviewStatusDesc(String interviewStatusDesc) {
        this.interviewStatusDesc = interviewStatusDesc;
    }

    public String getInterviewUrl() {
        return interviewUrl;
    }

    public void setInterviewUrl(String interviewUrl) {
        this.interviewUrl = interviewUrl;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null'.
        // interviewStatusDesc is read from the field, not through the getter, so the printed value
        // can differ from what the getter returns.
        return "ContactRecord{" +
                "id=" + id +
                ", source=" + source +
                ", jobId=" + jobId +
                ", jobName='" + jobName + '\'' +
                ", expectId=" + expectId +
                ", expectPositionName='" + expectPositionName + '\'' +
                ", certification=" + certification +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", company='" + company + '\'' +
                ", headDefaultImageIndex=" + headDefaultImageIndex +
                ", sex=" + sex +
                ", securityId='" + securityId + '\'' +
                ", sourceTitle='" + sourceTitle + '\'' +
                ", isRejectUser=" + isRejectUser +
                ", isStar=" + isStar +
                ", isTop=" + isTop +
                ", status=" + status +
                ", interviewStatus=" + interviewStatus +
                ", interviewStatusDesc='" + interviewStatusDesc + '\'' +
                ", interviewUrl='" + interviewUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Same instance: equal without comparing fields.
        if (this == o) return true;
        // The getClass() check makes a subclass instance unequal to a ContactRecord with the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        ContactRecord record = (ContactRecord) o;

        // The twelve primitive fields are compared before the String fields, so most mismatches
        // exit before any String equals call.
        if (id != record.id) return false;
        if (source != record.source) return false;
        if (jobId != record.jobId) return false;
        if (expectId != record.expectId) return false;
        if (certification != record.certification) return false;
        if (headDefaultImageIndex != record.headDefaultImageIndex)
            return false;
        if (sex != record.sex) return false;
        if (isRejectUser != record.isRejectUser) return false;
        if (isStar != record.isStar) return false;
        if (isTop != record.isTop) return false;
        if (status != record.status) return false;
        if (interviewStatus != record.interviewStatus) return false;
        // Each String check is null-safe: both null counts as a match, and one null against a
        // non-null value as a mismatch.
        if (jobName != null ? !jobName.equals(record.jobName) : record.jobName != null)
            return false;
        if (expectPositionName != null ? !expectPositionName.equals(record.expectPositionName) : record.expectPositionName != null)
            return false;
        if (name != null ? !name.equals(record.name) : record.name != null) return false;
        if (avatar != null ? !avatar.equals(record.avatar) : record.avatar != null)
            return false;
        if (company != null ? !company.equals(record.company) : record.company != null)
            return false;
        if (securityId != null ? !securityId.equals(record.securityId) : record.securityId != null)
            return false;
        if (sourceTitle != null ? !sourceTitle.equals(record.sourceTitle) : record.sourceTitle != null)
            return false;
        if (interviewStatusDesc != null ? !interviewStatusDesc.equals(record.interviewStatusDesc) : record.interviewStatusDesc != null)
            return false;
        // The last field's result is returned directly, using the same null-safe rule.
        return interviewUrl != null ? interviewUrl.equals(record.interviewUrl) : record.interviewUrl == null;
    }

    @Override
    public int hashCode() {
        // Longs are folded by XOR-ing the high 32 bits into the low 32. For a small id such as 5
        // the high half is 0, so the start value is 5; with source 2 the next step gives 31 * 5 +
        // 2 = 157.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + source;
        result = 31 * result + (int) (jobId ^ (jobId >>> 32));
        result = 31 * result + (jobName != null ? jobName.hashCode() : 0);
        result = 31 * result + (int) (expectId ^ (expectId >>> 32));
        result = 31 * result + (expectPositionName != null ? expectPositionName.hashCode() : 0);
        result = 31 * result + certification;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        result = 31 * result + (company != null ? company.hashCode() : 0);
        result = 31 * result + headDefaultImageIndex;
        result = 31 * result + sex;
        result = 31 * result + (securityId != null ? securityId.hashCode() : 0);
        result = 31 * result + (sourceTitle != null ? sourceTitle.hashCode() : 0);
        result = 31 * result + (isRejectUser ? 1 : 0);
        result = 31 * result + (isStar ? 1 : 0);
        result = 31 * result + (isTop ? 1 : 0);
        result = 31 * result + status;
        // The default interview status of -1 is added as -1, so it still changes the hash compared
        // with a status of 0.
        result = 31 * result + interviewStatus;
        // Null Strings add 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (interviewStatusDesc != null ? interviewStatusDesc.hashCode() : 0);
        result = 31 * result + (interviewUrl != null ? interviewUrl.hashCode() : 0);
        return result;
    }
}
