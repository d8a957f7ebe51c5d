package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerAdvancedRelatedSearchBean extends BaseServerBean {
    /** The card's title and the related search words. */
    public String title;
    public List<String> keywords;
}
