/*
 * Holds one page of reply beans; hasMore tells the caller whether another page can be asked for.
 */
package net.bradelia.api;

import net.bradelia.api.bean.CircleReplayBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of CircleReplayRequest and GetReplyHistoryListRequest.
 */
public class CircleReplayResponse extends HttpResponse {
    public List<CircleReplayBean> replyList;
    public boolean hasMore;
}
