package net.bradelia.api.bean;

/**
 * How tip and name are read depends on status. nickName, showType and confirmText are only
 * described for status 2.
 */
public class ServiceInfo extends BaseServerBean {
    /**
     * 2    可聊
     * 7    不可聊
     * 13   不可查看
     */
    public int status;
    /**
     * status=2时 线上沟通提示
     * status=7时 备聊状态及后续流程说明
     * status=13时 不可查看的原因
     */
    public String tip;
    /**
     * status=2时 对方上级非直属上级
     * status=7时 备聊状态
     * status=13时 不可查看的原因
     */
    public String name;
    /**
     * status=2时 您的上级
     */
    public String nickName;
    /**
     * status=2时 该HR服务类型
     */
    public int showType;
    /**
     * status=2时 确认弹框
     */
    public String confirmText;
}
