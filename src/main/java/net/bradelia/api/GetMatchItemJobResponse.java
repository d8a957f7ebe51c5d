package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetMatchItemJobRequest.
 */
public class GetMatchItemJobResponse extends HttpResponse {
    /** The matching job. */
    public long jobId;
}
