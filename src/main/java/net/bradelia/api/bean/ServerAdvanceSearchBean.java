/*
 * Flat bean of search-chat card and item values: counts, costs, price, item id and url, and status
 * flags and texts.
 */
package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerAdvanceSearchBean extends BaseServerBean {
    public int searchChatCardCount;
    public String popText;
    public boolean geekInfoSuccess;
    public boolean alreadyUsed;
    public boolean searchChatCardCanUse;
    public int callGeekCount;
    public int itemPrice;
    public int searchChatCardCost;
    public long itemId;
    public String geekInfoUsedResult;
    public String itemUrl;
}
