/*
 * Holds one page of feed items; more tells whether further items remain to be loaded.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.boss.entity.server.Feed;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekFeedListRequest.
 */
public class GeekFeedListResponse extends HttpResponse {
    public List<Feed> list;
    public boolean more;
}
