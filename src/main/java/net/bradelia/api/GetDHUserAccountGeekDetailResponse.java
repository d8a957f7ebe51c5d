package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetDHUserAccountGeekDetailRequest.
 */
public class GetDHUserAccountGeekDetailResponse extends HttpResponse {
}
