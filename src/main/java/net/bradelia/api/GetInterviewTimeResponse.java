package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossChatRequest and GetInterviewTimeRequest.
 */
public class GetInterviewTimeResponse extends HttpResponse {
}
