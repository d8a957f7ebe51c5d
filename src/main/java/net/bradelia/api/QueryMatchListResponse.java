package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;
import net.bradelia.api.bean.ServerHlShotDescBean;

/**
 * Reply of QueryMatchListRequest.
 */
public class QueryMatchListResponse extends HttpResponse {
    /** The matches. */
    public List<ServerHlShotDescBean> itemList;
}
