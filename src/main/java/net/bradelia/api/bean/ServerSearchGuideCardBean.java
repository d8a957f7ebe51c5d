package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerSearchGuideCardBean extends BaseServerBean {
    public int listIndex;
    public String title;
    public String desc;
    public List<String> keywords;
}
