/*
 * Counters shown as job view statistics.
 */
package net.bradelia.api.bean;

/**
 * 职位查看信息
 */
public class ServerShowInfoBean extends BaseServerBean {
    public int dayViewCount;        // 总查看次数
    public int dayChatCount;        // 主动联系Boss的数量
    public int hotJobCount;         // 热点职位数量
}
