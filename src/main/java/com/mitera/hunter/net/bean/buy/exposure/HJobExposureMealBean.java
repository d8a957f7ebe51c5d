/*
 * Holds one exposure package: item id, original and actual price as ints, tip and expiry text,
 * discount entries and a local selection flag.
 */
package com.mitera.hunter.net.bean.buy.exposure;

import com.mitera.hunter.common.bean.HBaseServerBean;
import com.mitera.hunter.net.bean.buy.HDiscountBean;

import java.util.List;

/**
 * 简历曝光-白卡曝光数首次购买-套餐列表实体
 */
public class HJobExposureMealBean extends HBaseServerBean {
    public long itemId;
    public int originPrice;
    public int actualAmount;
    public String tipDesc;
    public String expireDesc;
    public List<HDiscountBean> discountInfo;
    public boolean checked; // 我们自己本地判断的，接口不会返回此字段
}
