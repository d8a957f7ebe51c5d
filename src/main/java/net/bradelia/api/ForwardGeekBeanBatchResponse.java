package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ForwardGeekBeanBatchRequest.
 */
public class ForwardGeekBeanBatchResponse extends HttpResponse {
}
