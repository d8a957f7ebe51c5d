package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekSendResumeRequest and OneKeySendResumeRequest.
 */
public class SendResumeResponse extends HttpResponse {
}
