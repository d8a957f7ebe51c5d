package net.bradelia.api.bean;

/**
 * 招聘者发表职位 录入提醒卡片数据
 */
public class ServerJobInputRemindBean extends BaseServerBean {
    /**
     * These fields only hold text; no fallback order is applied in this class.
     */
    public String jobName; // 职位名称：优先级>关键词>默认值
    public String salary; // 薪资待遇：优先级>行业默认值>通用默认值
    public String jobType; // 职位类别：优先级>默认值
    public String address; // 工作地址：优先级>默认值
    public String postDescription; // 职位描述：优先级>详细描述模板>通用描述模板
}
