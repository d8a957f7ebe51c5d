/*
 * Holds one job posting as a serializable set of public fields: title and category, salary range,
 * location, experience, degree, age and skill requirements, review state, and an optional nested
 * proxy company. Both classes define equality by comparing every field by value. JobRecord.equals
 * hands the nested company to ProxyCompanyBean.equals and the skill list to List.equals. Each
 * hashCode folds in the same fields as its equals, so equal objects get equal hashes. Fields are
 * changed directly, so a record's hash changes whenever any field does.
 */
package com.mitera.hunter.foundation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and the nested ProxyCompanyBean is Serializable too, so a record that has a
 * company set can be written out as one object graph.
 */
public class JobRecord implements Serializable {
    public long jobId;//职位id
    /**
     * seq is part of both equals and hashCode, so two records with the same jobId but a different
     * seq are unequal.
     */
    public int seq;
    public int position;//职位小类
    public String positionName;
    public String jobName;
    public int lowSalary;//最低薪资
    public int highSalary;//最高薪资
    public int salaryMonth;
    public long location;
    public String locationName;
    public long experience;
    public String experienceName;
    public long degree;
    public String degreeName;
    public String postDescription;//职位描述
    public int jobType;
    public int jobStatus;//职位状态
    public int auditStatus;//审核状态
    public int status;
    public String unpassReason;//未通过内容
    public String salaryMonthText;
    public String salaryDesc;//薪资范围描述
    public int deleted;
    public int positionLv2;//职位大类
    public int positionLv1;//大类
    public ProxyCompanyBean proxyCompany;//代招公司信息
    public String department;//部门
    public String reportObject;//汇报对象

    public String ageDesc;//年龄要求描述
    public int ageMin;//最小年龄
    public int ageMax;//最大年龄
    /**
     * Compared with List.equals, so element order matters, and a null list never equals an empty
     * one.
     */
    public List<String> skillList;

    public String performance;//业绩要求
    public boolean hasJobExposureItem;
    public boolean enjoyJob;

    /**
     * A value object: two instances are equal only when all fourteen fields match.
     */
    public static class ProxyCompanyBean implements Serializable {
        public String name4Hunter;//代招者公司显示
        public String name4Geek;//被代招公司显示
        public String logo;
        public long industry;
        public String industryDesc;
        public String proxyComDesc;

        public String encryptId;
        public long proxyComId;
        public long comId;
        public long brandId;
        public long name4GeekCode;//被代招公司名称是否可见
        public String comName;
        public String stageDesc;
        public String scaleDesc;

        /**
         * Checks the five long fields first, which rejects a mismatch cheaply before any string
         * comparison runs.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass rather than instanceof, so a subclass instance never equals a plain
            // ProxyCompanyBean.
            if (o == null || getClass() != o.getClass()) return false;

            ProxyCompanyBean that = (ProxyCompanyBean) o;

            if (industry != that.industry) return false;
            if (proxyComId != that.proxyComId) return false;
            if (comId != that.comId) return false;
            if (brandId != that.brandId) return false;
            if (name4GeekCode != that.name4GeekCode) return false;
            // Uses the null-safe pattern: a null field equals only null, otherwise String.equals
            // decides.
            if (name4Hunter != null ? !name4Hunter.equals(that.name4Hunter) : that.name4Hunter != null)
                return false;
            if (name4Geek != null ? !name4Geek.equals(that.name4Geek) : that.name4Geek != null)
                return false;
            if (logo != null ? !logo.equals(that.logo) : that.logo != null) return false;
            if (industryDesc != null ? !industryDesc.equals(that.industryDesc) : that.industryDesc != null)
                return false;
            if (proxyComDesc != null ? !proxyComDesc.equals(that.proxyComDesc) : that.proxyComDesc != null)
                return false;
            if (encryptId != null ? !encryptId.equals(that.encryptId) : that.encryptId != null)
                return false;
            if (comName != null ? !comName.equals(that.comName) : that.comName != null)
                return false;
            if (stageDesc != null ? !stageDesc.equals(that.stageDesc) : that.stageDesc != null)
                return false;
            // The last field's comparison is the result itself, so no further check follows.
            return scaleDesc != null ? scaleDesc.equals(that.scaleDesc) : that.scaleDesc == null;
        }

        /**
         * Seeds with name4Hunter and then folds in each field in turn as result = 31 * result +
         * fieldHash. A null string contributes 0, and int overflow simply wraps.
         */
        @Override
        public int hashCode() {
            int result = name4Hunter != null ? name4Hunter.hashCode() : 0;
            result = 31 * result + (name4Geek != null ? name4Geek.hashCode() : 0);
            result = 31 * result + (logo != null ? logo.hashCode() : 0);
            // Folds a long into an int the same way Long.hashCode does. For example, industry = 1L
            // << 32 gives industry >>> 32 = 1, the XOR is 0x100000001, and the int cast keeps 1.
            result = 31 * result + (int) (industry ^ (industry >>> 32));
            result = 31 * result + (industryDesc != null ? industryDesc.hashCode() : 0);
            result = 31 * result + (proxyComDesc != null ? proxyComDesc.hashCode() : 0);
            result = 31 * result + (int) (proxyComId ^ (proxyComId >>> 32));
            result = 31 * result + (int) (comId ^ (comId >>> 32));
            result = 31 * result + (int) (brandId ^ (brandId >>> 32));
            result = 31 * result + (int) (name4GeekCode ^ (name4GeekCode >>> 32));
            result = 31 * result + (encryptId != null ? encryptId.hashCode() : 0);
            result = 31 * result + (comName != null ? comName.hashCode() : 0);
            result = 31 * result + (stageDesc != null ? stageDesc.hashCode() : 0);
            result = 31 * result + (scaleDesc != null ? scaleDesc.hashCode() : 0);
            return result;
        }
    }

    /**
     * Compares all 36 instance fields, so two records with equal ids but any differing text,
     * status or flag are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check keeps equals symmetric if a subclass ever adds fields.
        if (o == null || getClass() != o.getClass()) return false;

        JobRecord jobRecord = (JobRecord) o;

        // Primitive fields come first, so most unequal records are rejected before any string or
        // nested-object comparison.
        if (jobId != jobRecord.jobId) return false;
        if (position != jobRecord.position) return false;
        if (positionLv2 != jobRecord.positionLv2) return false;
        if (positionLv1 != jobRecord.positionLv1) return false;
        if (lowSalary != jobRecord.lowSalary) return false;
        if (highSalary != jobRecord.highSalary) return false;
        if (salaryMonth != jobRecord.salaryMonth) return false;
        if (location != jobRecord.location) return false;
        if (experience != jobRecord.experience) return false;
        if (degree != jobRecord.degree) return false;
        if (jobType != jobRecord.jobType) return false;
        if (jobStatus != jobRecord.jobStatus) return false;
        if (auditStatus != jobRecord.auditStatus) return false;
        if (status != jobRecord.status) return false;
        if (deleted != jobRecord.deleted) return false;
        if (ageMin != jobRecord.ageMin) return false;
        if (ageMax != jobRecord.ageMax) return false;
        if (hasJobExposureItem != jobRecord.hasJobExposureItem) return false;
        if (enjoyJob != jobRecord.enjoyJob) return false;
        if (seq != jobRecord.seq) return false;
        if (positionName != null ? !positionName.equals(jobRecord.positionName) : jobRecord.positionName != null)
            return false;
        if (jobName != null ? !jobName.equals(jobRecord.jobName) : jobRecord.jobName != null)
            return false;
        if (locationName != null ? !locationName.equals(jobRecord.locationName) : jobRecord.locationName != null)
            return false;
        if (experienceName != null ? !experienceName.equals(jobRecord.experienceName) : jobRecord.experienceName != null)
            return false;
        if (degreeName != null ? !degreeName.equals(jobRecord.degreeName) : jobRecord.degreeName != null)
            return false;
        if (postDescription != null ? !postDescription.equals(jobRecord.postDescription) : jobRecord.postDescription != null)
            return false;
        if (unpassReason != null ? !unpassReason.equals(jobRecord.unpassReason) : jobRecord.unpassReason != null)
            return false;
        if (salaryMonthText != null ? !salaryMonthText.equals(jobRecord.salaryMonthText) : jobRecord.salaryMonthText != null)
            return false;
        if (salaryDesc != null ? !salaryDesc.equals(jobRecord.salaryDesc) : jobRecord.salaryDesc != null)
            return false;
        // Delegates to ProxyCompanyBean.equals, so two different company instances with identical
        // field values count as equal.
        if (proxyCompany != null ? !proxyCompany.equals(jobRecord.proxyCompany) : jobRecord.proxyCompany != null)
            return false;
        if (department != null ? !department.equals(jobRecord.department) : jobRecord.department != null)
            return false;
        if (reportObject != null ? !reportObject.equals(jobRecord.reportObject) : jobRecord.reportObject != null)
            return false;
        if (ageDesc != null ? !ageDesc.equals(jobRecord.ageDesc) : jobRecord.ageDesc != null)
            return false;
        // A null skillList on one side matches only null on the other.
        if (skillList != null ? !skillList.equals(jobRecord.skillList) : jobRecord.skillList != null)
            return false;
        return performance != null ? performance.equals(jobRecord.performance) : jobRecord.performance == null;
    }

    /**
     * Covers the same fields as equals, in a different order. Order changes the hash value but not
     * its consistency with equals.
     */
    @Override
    public int hashCode() {
        // Seeds the hash from jobId's high and low halves XORed together. For example, jobId = 5
        // gives 5 ^ 0 = 5 as the seed before position is folded in.
        int result = (int) (jobId ^ (jobId >>> 32));
        result = 31 * result + position;
        result = 31 * result + positionLv2;
        result = 31 * result + positionLv1;
        result = 31 * result + (positionName != null ? positionName.hashCode() : 0);
        result = 31 * result + (jobName != null ? jobName.hashCode() : 0);
        result = 31 * result + lowSalary;
        result = 31 * result + highSalary;
        result = 31 * result + salaryMonth;
        result = 31 * result + (int) (location ^ (location >>> 32));
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        result = 31 * result + (int) (experience ^ (experience >>> 32));
        result = 31 * result + (experienceName != null ? experienceName.hashCode() : 0);
        result = 31 * result + (int) (degree ^ (degree >>> 32));
        result = 31 * result + (degreeName != null ? degreeName.hashCode() : 0);
        result = 31 * result + (postDescription != null ? postDescription.hashCode() : 0);
        result = 31 * result + jobType;
        result = 31 * result + jobStatus;
        result = 31 * result + auditStatus;
        result = 31 * result + status;
        result = 31 * result + deleted;
        result = 31 * result + (unpassReason != null ? unpassReason.hashCode() : 0);
        result = 31 * result + (salaryMonthText != null ? salaryMonthText.hashCode() : 0);
        result = 31 * result + (salaryDesc != null ? salaryDesc.hashCode() : 0);
        // Uses ProxyCompanyBean.hashCode, which matches the delegated equals, so equal nested
        // companies add the same amount.
        result = 31 * result + (proxyCompany != null ? proxyCompany.hashCode() : 0);
        result = 31 * result + (department != null ? department.hashCode() : 0);
        result = 31 * result + (reportObject != null ? reportObject.hashCode() : 0);
        result = 31 * result + ageMin;
        result = 31 * result + ageMax;
        result = 31 * result + (ageDesc != null ? ageDesc.hashCode() : 0);
        result = 31 * result + (skillList != null ? skillList.hashCode() : 0);
        result = 31 * result + (performance != null ? performance.hashCode() : 0);
        // Booleans add 1 for true and 0 for false, the same mapping Boolean.hashCode does not use,
        // but it is consistent with equals.
        result = 31 * result + (hasJobExposureItem ? 1 : 0);
        result = 31 * result + (enjoyJob ? 1 : 0);
        result = 31 * result + seq;
        return result;
    }
}
