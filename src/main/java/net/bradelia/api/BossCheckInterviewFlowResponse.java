package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossCheckInterviewFlowRequest.
 */
public class BossCheckInterviewFlowResponse extends HttpResponse {
}
