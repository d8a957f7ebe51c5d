/*
 * Describes one brand in a list: brand id, lid, logo, name, stage, scale, industry, business area
 * and a highlight.
 */
package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBrandListItemBean extends BaseServerBean {
    /**
     * An int here, while ServerBrandBean and ServerBrandInfoBean use long, so convert with care
     * between them.
     */
    public int brandId;
    public String lid;
    public String logo;
    public String name;
    public String stageName;
    public String scaleName;
    public String industryName;
    public String businessArea;
    public ServerHlShotDescBean highlightItem;
}
