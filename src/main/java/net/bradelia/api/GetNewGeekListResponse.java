package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetNewGeekListRequest.
 */
public class GetNewGeekListResponse extends HttpResponse {
}
