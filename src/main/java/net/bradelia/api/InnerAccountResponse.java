package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of IsInnerAccountRequest.
 */
public class InnerAccountResponse extends HttpResponse {
}
