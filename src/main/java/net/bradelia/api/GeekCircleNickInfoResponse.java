package net.bradelia.api;

import com.mitera.bradelia.module.company.circle.bean.NickInfo;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekCircleNickInfoRequest.
 */
public class GeekCircleNickInfoResponse extends HttpResponse {
    /** The anonymous identity; null when the job seeker has none yet. */
    public NickInfo nickInfo;
}
