package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserInterviewGeekFitCountRequest.
 */
public class GetUserInterviewGeekFitCountResponse extends HttpResponse {
}
