package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

/**
 * Reply of BossSearchGeekRequest.
 */
public class BossSearchGeekResponse extends HttpResponse {
    /** Ids of the contacts that match. */
    public List<Long> friendIdList;
}
