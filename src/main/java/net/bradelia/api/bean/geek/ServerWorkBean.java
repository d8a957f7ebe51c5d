package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * CDN职业经历
 */
public class ServerWorkBean extends BaseServerBean {
    public long workId;             // 工作经历id
    public int tagType;             // 工作经历定制化类型（0-普通、1-定制版工作经历）
    public String company;          // 公司名称
    /**
     * isPublic is an int flag (0 or 1), not a boolean.
     */
    public int isPublic;            // 是否是公开数据（0-保密、1-公开）
    public String department;       // 所在部门
    public int positon;             // 职位
    public String positionName;     // 职位描述
    public int positionLv2;         // 二级职位
    public String industryCode;     // 行业代码
    /**
     * Only 1 means certified, unlike ServerCertificationBean, which gives meanings to 2 to 4.
     */
    public int certStatus;          // 认证状态 1 已经认证 非1未认证
    public String startDate;        // 开始时间，YYYY-MM格式
    /**
     * Raw dates and their display forms are separate fields. Neither is derived from the other
     * here.
     */
    public String startDateMonth;   // 工作经历开始时间（显示用）
    public String endDate;          // 结束时间，YYYY-MM格式 有该字段表示已离职
    public String endDateMonth;     // 结束时间（显示用）
    public String industryCatgroy;  // 公司行业(新大类)
    public String positionCatgroy;  // 职位类别(新大类)
    public String responsibility;   // 工作内容
    public String workPerformance;  // 工作业绩
    public String formattedCompany; // 经过格式化处理的公司名
    public String workEmphasis;     // ai工作亮点
    /**
     * respHighlightList and workPerfHighlightList are separate lists, one for each text.
     */
    public List<ServerHighlightListBean> respHighlightList;// 工作内容（旧描述）
    public List<ServerHighlightListBean> workPerfHighlightList;// 工作业绩
    public String fastChatDialog;   // 点击亮点后弹框聊天内容
}
