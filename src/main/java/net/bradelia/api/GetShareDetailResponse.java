package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetShareDetailRequest.
 */
public class GetShareDetailResponse extends HttpResponse {
}
