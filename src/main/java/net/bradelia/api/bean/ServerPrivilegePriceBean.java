/*
 * One privilege price plan. The SHOW_ constants name the values of showType. Integer codes are
 * turned into booleans by two helpers: one for whether to show a discount and one for whether the
 * plan starts selected.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerPrivilegePriceBean extends BaseServerBean {
    public static final int SHOW_HOT = 1; // 最热
    public static final int SHOW_NORMAL = 2; // 普通
    public static final int SHOW_RARE = 3; // 稀缺
    public static final int SHOW_RECOMMEND = 4; // 推荐


    public int    discountShowType; //0-不显示优惠 1-显示优惠
    public int business;
    public int    expireDays;
    public long   priceId;
    public int    bzbPriceCount;
    public int    beanCount;
    public String priceName;  // 名称
    public String expireName; // 多少个月

    /**
     * Bubble text shown with the plan.
     */
    public String averagePrice; // 气泡
    public String originPriceDesc; // 原始定价
    public List<String> chatDescList;
    public String              discountDesc; // 优化信息
    public List<String>        preferentialTags; //优惠标签
    public String              unitDesc;     // 人民币单位
    public String              bzbUnitDesc;  // BZB单位
    public List<ServerPrivilegePriceDescBean> descList; // 描述
    public String payUrl; //兑换url
    public int    showType;//标记 1-最显示 2-普通 3-稀缺 4-推荐
    public boolean select;    // 是否选中

    /**
     * Only discountShowType 1 shows a discount; 0 and any other value hide it.
     */
    public boolean hasDiscount() {
        return discountShowType == 1;
    }
    
    /**
     * Default selection comes from showType alone: only SHOW_RECOMMEND (4) returns true, while hot
     * (1), normal (2) and rare (3) do not. This is separate from the mutable select field.
     */
    public boolean isDefaultSelected(){
        return showType == SHOW_RECOMMEND;
    }
}
