package com.mitera.hunter.net.bean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 获取订单基本信息
 */
public class HunterPayOrderInfoBean extends BaseServerBean {
    public String bizIcon;//服务包图片
    public String bizName;//服务包名称
    public int originalAmount;// 原价
    public int offAmount;// 抵扣金额
    public int amount; //最终价格
    public String bizNote;//服务描述
    /**
     * Zero means no discount is preselected. Other values are ids of the same kind as the
     * discountList entries.
     */
    public long discountId;//默认优惠id, 0表示无优惠
    public List<HunterPayOrderDiscountBean> discountList; //优惠集合
    public String discountParam;
    public String bzbParam; //币支付的参数
    public int needAmount; //需要的币个数
    public int totalOffAmount; // 已减优惠金额
}
