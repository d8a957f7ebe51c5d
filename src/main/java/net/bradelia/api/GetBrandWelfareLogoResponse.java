package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetBrandWelfareLogoRequest.
 */
public class GetBrandWelfareLogoResponse extends HttpResponse {
}
