package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetVerifyVendorRequest.
 */
public class GetVerifyVendorResponse extends HttpResponse {
}
