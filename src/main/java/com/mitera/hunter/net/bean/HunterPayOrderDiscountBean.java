package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * One discount option in HunterPayOrderInfoBean.discountList. discountAmount is in yuan.
 */
public class HunterPayOrderDiscountBean extends BaseServerBean {
    public long discountId; //优惠id
    public String discountAmountDesc;//优惠金额文案
    public String discountTag;//优惠标签
    public String discountDesc; //优惠描述
    public int discountType;//类型：1，积分抵扣  2，优惠券  3，立减
    public int discountAmount;//优惠多少元
}
