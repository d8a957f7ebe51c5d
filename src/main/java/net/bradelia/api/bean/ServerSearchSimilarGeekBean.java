package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerSearchSimilarGeekBean extends BaseServerBean {
    public int guideSearch;
    public List<String> searchWords;
}
