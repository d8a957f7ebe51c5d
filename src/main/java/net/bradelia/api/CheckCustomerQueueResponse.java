package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of QueueCheckRequest.
 */
public class CheckCustomerQueueResponse extends HttpResponse {
}
