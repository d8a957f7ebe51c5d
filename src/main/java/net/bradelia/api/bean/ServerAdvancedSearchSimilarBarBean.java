package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerAdvancedSearchSimilarBarBean extends BaseServerBean {
    public String similarityDesc;
    public String headImg;
    public int imgHeight;
    public float imgWidth;
}
