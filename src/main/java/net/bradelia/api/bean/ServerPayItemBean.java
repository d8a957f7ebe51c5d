package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerPayItemBean extends BaseServerBean {
    /** Item id, name, description and icon url. */
    public long itemId;
    public String name;
    public String desc;
    public String icon;
    /** Price in beans. */
    public int price;
    /** Kind of item: 8 and 19 are paid through a block dialog. */
    public int itemType;
}
