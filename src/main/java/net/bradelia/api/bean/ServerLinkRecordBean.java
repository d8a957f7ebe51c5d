/*
 * One contact record entry with remark, time and avatar.
 */
package net.bradelia.api.bean;

/**
 * 彼聊列表-联系记录Tab
 */
public class ServerLinkRecordBean extends BaseServerBean {
    public String remark;           //详情描述
    public String contactTime;      //联系时间
    public String bossAvatar;       //接收人头像
}
