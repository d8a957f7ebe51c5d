package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 联系我们的 折扣券
 */
public class HunterCouponItemBean extends BaseServerBean {
    public long discountId; //discountId 折扣id, 可使用
    public int tag; //tag: 1 已过期、2临期 3 已使用 其他应该为可用
    public int offAmount;//优惠金额
    public String limitAmountDesc;// 满减描述     满100可用
    public String timeDesc;// 时间描述
    public int discountType;// 类型，1全场通用 2红包

    /**
     * Only tag 3 counts as invalid. Expired (1) and near-expiry (2) coupons return false here.
     */
    public boolean isInvalid() {
        //1 已过期、2临期 3 已使用
        return tag == 3;
    }
}
