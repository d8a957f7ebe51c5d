package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import net.bradelia.api.bean.ServerHlShotDescBean;
import java.util.List;

/**
 * Reply of BossSearchSuggestRequest.
 */
public class BossSearchSuggestResponse extends HttpResponse {
    /** The matching suggestions, the matched part marked. */
    public List<ServerHlShotDescBean> itemList;
}
