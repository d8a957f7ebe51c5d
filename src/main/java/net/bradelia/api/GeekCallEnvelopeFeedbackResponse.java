/*
 * Holds one int, usingItemType, from the envelope feedback reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekCallEnvelopeFeedbackRequest.
 */
public class GeekCallEnvelopeFeedbackResponse extends HttpResponse {
    public int usingItemType;
}
