package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWxShareCompleteRequest.
 */
public class GetWxShareCompleteResponse extends HttpResponse {
}
