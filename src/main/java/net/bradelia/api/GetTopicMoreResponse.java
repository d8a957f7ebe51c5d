package net.bradelia.api;

import com.mitera.bradelia.module.boss.entity.server.Feed;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetTopicMoreRequest.
 */
public class GetTopicMoreResponse extends HttpResponse {
    /** The topic's feeds from the offset asked for. */
    public List<Feed> feedList;
}
