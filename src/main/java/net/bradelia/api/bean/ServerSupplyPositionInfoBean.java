package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerSupplyPositionInfoBean extends BaseServerBean {
    public String supplyDesc;
}
