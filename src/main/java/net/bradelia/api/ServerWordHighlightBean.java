package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ServerWordHighlightBean extends BaseServerBean {
    public String content;
    public boolean highlight;
}
