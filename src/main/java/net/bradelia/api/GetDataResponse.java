package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetDataRequest.
 */
public class GetDataResponse extends HttpResponse {
}
