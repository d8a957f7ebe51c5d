/*
 * Holds one chat package: item id, actual and original price, a count, discount entries, expiry
 * and tip text, and a local selection flag.
 */
package com.mitera.hunter.net.bean.buy.props;

import com.mitera.hunter.net.bean.buy.HDiscountBean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HunterChatMealBean extends BaseServerBean {
    public long itemId;
    public int actualAmount;
    public int count;
    public int originPrice;
    public List<HDiscountBean> discountInfo;
    public String expireDesc;
    public String tipDesc;

    public boolean checked; // 我们自己本地判断的，接口不会返回此字段
}
