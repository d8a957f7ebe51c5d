package net.bradelia.api.bean;

//用户拥有 可兑换 可购买 可使用的所有道具
public class ServerUserItemBean extends BaseServerBean {
    public long itemId;
    public String itemName;
    public String itemIcon;
    public int    itemType;
    public int    priceType;
    public int    price;
    public int    firstPaymentPrice;  // 首次价格
    public int    secondaryPaymentPrice; // 多次价格
    public boolean mixPay; //能量币+BZB组合支付
    /**
     * Its comment gives 1 and 2 only; unset it defaults to 0, which matches neither.
     */
    public int     mixPayType; //组合支付 1-BZB  2-人民币
    public String  priceDesc;     // 与priceType对应的描述文字
    public String  vipPriceDesc;  // VIP文字
    public String  itemNote;
    public String  detailUrl;
    public String  exchangeUrl;
    public String  toUseUrl;
    public String  previewUrl;
    public int     status; // 状态，1 已使用（哪个状态？）；2 已交换；3 可交换；4 交换过期；（5 申请过期？）
    public int     identity; // 身份属性：1 买入（使用买入）；2 交换转入（通过交换获得）；3 分发
    public String  expireDesc; // 有效期 string
    public String  canUseDesc; //是否拥有使用权限（如专属职位）
    public String  usedDesc; // 已使用 + n 次
    public int     totalCount; // 能量币数
    public int     newCount; // 当前使用次数
    public int     itemCount; // 剩余次数
    public int     showExpire; //需要显示使用权限 0:不显示 1：显示
    public boolean isNew; // 是否是新的（场景红点用）
    public ServerItemSellBean itemSellUnite; // 产品的购买文案

    /**
     * Repeats itemName, itemIcon, itemNote and itemType; nothing copies values between this and
     * the outer fields.
     */
    public static class ServerItemSellBean extends BaseServerBean {
        public String itemName;
        public String itemIcon;
        public String itemNote;
        public int    itemType;
    }
}
