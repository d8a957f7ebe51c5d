/*
 * Carries one job card on a hunter's profile page; the job list bean in this package holds these
 * as its job card list.
 */
package com.mitera.hunter.net.bean.hunter;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 猎头主页职位Bean
 *
 */
public class HunterHomePositionBean extends BaseServerBean {
    // 该职位猎头是否合作过
    public int isHeadhunter;
    // 是否已发送感兴趣
    public boolean contact;

    public String lid;
    public String securityId;
    // 职位状态
    public int status;
    public long jobId;
    public String jobName;
    // 职位描述
    public String jobDesc;
    public long userId;
    // 工作经验
    public String workYear;
    // 学历
    public String degreeName;
    // 具体地区
    public String cityAndArea;
    // 公司头像 url
    public String logo;

    /**
     * salaryMonth is kept as an int beside salaryMonthText; nothing in this class keeps the two in
     * step.
     */
    public int salaryMonth;
    public String salaryMonthText;

    // 城市
    public String city;
    // 薪资待遇
    public String salaryDesc;
    // 职位标签
    public List<String> jobLabels;
}
