package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBrandBean extends BaseServerBean {
    public String logo;
    public String name;
    public String stageName;
    public String scaleName;
    public String industryName;
    public long brandId;
}
