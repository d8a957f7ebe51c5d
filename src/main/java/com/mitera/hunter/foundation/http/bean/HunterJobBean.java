/*
 * One job posting, with public fields for name, location, salary, age, degree, experience and
 * status codes. The three helper methods turn the numeric jobStatus and auditStatus codes into
 * yes/no answers; no other code here reads the fields.
 */
package com.mitera.hunter.foundation.http.bean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HunterJobBean extends BaseServerBean {

    public long jobId;                    // 岗位 ID
    public String jobName;
    public String department;
    public String postDescription;        // 岗位描述
    public int position;
    public String positionName;
    public int positionLv1;
    public int positionLv2;
    public int location;                  // 工作地区
    public String locationName;

    /**
     * 岗位状态
     * 0、2 -招聘中
     * 1、3 -已关闭
     */
    public int jobStatus;
    public int auditStatus;               // 2、5 -审核失败
    public String unpassReason;
    public int deleted;

    public int lowSalary;                // 最低薪资
    public int highSalary;               // 最高薪资

    public String salaryMonthText;        //  月薪约定方式
    public String salaryDesc;
    public int salaryMonth;              // 发薪月数

    public int ageMin;
    public int ageMax;

    public String ageDesc;

    // 学历类型
    public int degree;

    public String degreeName;    // 学历名称描述

    /**
     * 职位年限
     */
    public int experience;

    public String experienceName;


    public List<String> skillList;        // 技能

    public int jobType;

    public int proxyCompanyId;

    public String proxyCompanyName;

    /**
     * 岗位是否处于招聘中
     * jobStatus == 0 || jobStatus == 2
     */
    public boolean isJobOpen() {
        // Only codes 0 and 2 count as open. A code outside 0 to 3, such as 4, makes both isJobOpen
        // and isJobClosed return false.
        return this.jobStatus == 0 || this.jobStatus == 2;
    }

    /**
     * 岗位是否已关闭
     * jobStatus == 1 || jobStatus == 3
     */
    public boolean isJobClosed() {
        // Checks 1 and 3 itself rather than returning !isJobOpen(), so an unknown code is reported
        // as neither open nor closed.
        return this.jobStatus == 1 || this.jobStatus == 3;
    }

    /**
     * 职位是否审核失败
     * auditStatus == 2 || auditStatus == 5;
     */
    public boolean isJobAuditFailure() {
        // Any other auditStatus, including the default 0, returns false.
        return this.auditStatus == 2 || this.auditStatus == 5;
    }

    public String reportObject;
}
