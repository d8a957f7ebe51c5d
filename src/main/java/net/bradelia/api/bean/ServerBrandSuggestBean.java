package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBrandSuggestBean extends BaseServerBean {
    public String logo;
    public SuggestHighlightItemBean highlightItem;
    public String industryName;
}
