package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetShareAppMessageRequest and GetShareGeekRequest and GetShareInterviewRequest and PostShareUnionRequest.
 */
public class GetShareAppMessageResponse extends HttpResponse {
}
