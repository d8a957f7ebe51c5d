package net.bradelia.api;

import com.mitera.bradelia.module.boss.entity.server.Feed;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetTrendDetailRequest.
 */
public class GetTrendDetailResponse extends HttpResponse {
    /** The feed shown. */
    public Feed feed;
}
