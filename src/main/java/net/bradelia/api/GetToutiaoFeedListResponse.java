package net.bradelia.api;

import net.bradelia.api.bean.ServerToutiaoFeedBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetToutiaoFeedListRequest and GetToutiaoTopFeedListRequest: the feed items.
 */
public class GetToutiaoFeedListResponse extends HttpResponse {
    public List<ServerToutiaoFeedBean> feedList;
}
