/*
 * Holds one purchasable item option, with normal and VIP prices; priceType doubles as the flag for
 * whether the option starts selected.
 */
package net.bradelia.api.bean;

/**
 * 使用能量球购买时的对应内容
 */

public class ServerItemContentBean extends BaseServerBean {
    public int itemId;
    public int price;
    public int vipPrice;
    public int priceType;//是否选中，1默认选中，0未选中
    public String amountDesc;
    public int specAmount;
    public String specDesc;
    public String unit;
    public int decreaseAmount;//赠送的金额
    public String encryptItemId;

    /**
     * Only a priceType of exactly 1 counts as selected, so any other value, not just 0, reads as
     * unselected.
     */
    public boolean isItemSelect() {
        return priceType == 1;
    }
}
