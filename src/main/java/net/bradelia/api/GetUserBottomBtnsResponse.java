package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserBottomBtnsRequest.
 */
public class GetUserBottomBtnsResponse extends HttpResponse {
}
