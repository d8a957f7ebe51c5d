/*
 * Server data for one benefit, used both in the bottom order bar and in list rows, with its coupon
 * tip, coupons, description lines and package options.
 */
package com.mitera.hunter.net.bean.privilege;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 底部下单 & 列表 item样式
 */
public class HunterChatPrivilegeItemBean extends BaseServerBean {
    public String name; //权益名称
    public String couponTip; // 优惠券提示
    public List<HunterChatPrivilegeCouponItemBean> coupons; //优惠券信息
    public List<HunterChatPrivilegeDescItemBean> descs; //权益描述

    /**
     * The list holds HunterChatPrivilegeSetMealItemBean items, not the nested SetMealsBean
     * declared below.
     */
    public List<HunterChatPrivilegeSetMealItemBean> setMeals;// 套餐列表信息
    public static class SetMealsBean{

    }

}
