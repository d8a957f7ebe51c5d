package net.bradelia.api.bean;

public class ServerRemarkBean extends BaseServerBean {
    public String title; // 备注标题     （寻求支撑）
    public String remark; // 备注详情    （已安排，公司名，地点，时间）

    public int type; // 沟通记录类型
    public long addTime; // 添加时间

    public String bossTiny; // BOSS名字
    /**
     * An int flag for whether an interview was added, not an image reference.
     */
    public int icon; // 是否添加了面试
}
