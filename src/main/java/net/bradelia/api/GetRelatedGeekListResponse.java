package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import net.bradelia.api.bean.geek.ServerRelatedExpectInfoBean;

/**
 * Reply of GetRelatedGeekListRequest.
 */
public class GetRelatedGeekListResponse extends HttpResponse {
    /** The job seeker's related intents. */
    public ServerRelatedExpectInfoBean relatedGeeksInfo;
}
