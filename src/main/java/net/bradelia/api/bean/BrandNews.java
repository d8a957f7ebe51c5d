package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class BrandNews extends BaseServerBean {
    public String brandName;
    public String sourceUrl;
    public int id;
}
