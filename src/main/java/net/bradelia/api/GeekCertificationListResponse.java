package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekCertificationListRequest.
 */
public class GeekCertificationListResponse extends HttpResponse {
}
