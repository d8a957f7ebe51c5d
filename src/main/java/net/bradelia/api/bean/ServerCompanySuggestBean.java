package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerCompanySuggestBean extends BaseServerBean {
    public long comId;
    public String name;
    public SuggestHighlightItemBean highlightItem;
}
