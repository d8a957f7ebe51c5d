/*
 * Reply that holds a new job id, a security id string and a tip.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of JobSuggestReviseRequest.
 */
public class JobSuggestReviseResponse extends HttpResponse {
    /**
     * Zero when no new job is returned.
     */
    public long newJobId;
    public String securityId;
    public String tip;
}
