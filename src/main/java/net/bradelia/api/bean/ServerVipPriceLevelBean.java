package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerVipPriceLevelBean extends BaseServerBean {
    public long priceId;
    public String expireName;
    public int beanCount;
    public String unitDesc;

    /** 1 shows the discount tag; any other value shows none. */
    public int discountShowType;

    public boolean hasDiscount() {
        return discountShowType == 1;
    }
}
