package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerHotWordBean extends BaseServerBean {
    public int type;
    public String title;
    public List<String> words;
}
