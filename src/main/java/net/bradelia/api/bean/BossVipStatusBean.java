package net.bradelia.api.bean;

public class BossVipStatusBean extends BaseServerBean {
    /*
    接口名称：查询BOSSVIP状态
    返回参数	    参数说明
    endDate	    String	VIP到期时间，无则为空
    vipDescription	String	会员权益文案，无则为空
    icon	String	会员icon
    guideDesc	String	引导非VIP文案，无则为空
    arrowDesc	String	个人信息页，VIP名牌文字，当endDate为空时返回引导开通VIP文案，当endDate不为空时返回会员到期时间
    payUrl	String	VIP购买地址
     */
    public String endDate;
    public String vipDescription;
    public String icon;
    public String guideDesc;
    /**
     * Its meaning switches on endDate: it is guide text when endDate is empty, and the expiry time
     * otherwise.
     */
    public String arrowDesc;
    public String payUrl;
}
