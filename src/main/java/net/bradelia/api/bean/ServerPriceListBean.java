/*
 * One price option, with prices in two currencies, unit texts and discount, promotion and free-use
 * descriptions.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerPriceListBean extends BaseServerBean {
    public int  priceId;
    public int  bzbPriceCount;//Bzb的价格
    public String  bzbUnitDesc;//单位说明

    public String discountDesc;//优惠数：免费4次
    public List<String> preferentialTags;//对应索引的优惠信息(标签)
    public String expireName;
    public int  beanCount;//能量币价格
    public String  unitDesc;//单位说明
    public String  originPriceDesc;//原始定价说明
    public String  promoteDesc;//推广说明：每日使用2次
    public String  freeDesc;//限时免费：免费4次
    /**
     * Local selection state, false until the caller picks this option; it is unrelated to any
     * server flag.
     */
    public boolean select = false;
}
