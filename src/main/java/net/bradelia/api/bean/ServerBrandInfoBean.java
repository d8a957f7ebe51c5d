package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBrandInfoBean extends BaseServerBean {
    public long brandId;
    public long comId;
    public String brandName;
    public String logo;
    public String stageName;
    public String scaleName;
    public String industryName;
}
