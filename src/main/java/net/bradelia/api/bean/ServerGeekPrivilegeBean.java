package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerGeekPrivilegeBean extends BaseServerBean {
    public List<ServerGeekPrivilegeItemBean> itemDescDetailList;
    public int leftCount;
    public long itemId;
    /** The privilege's name, shown on its tab. */
    public String title;
}
