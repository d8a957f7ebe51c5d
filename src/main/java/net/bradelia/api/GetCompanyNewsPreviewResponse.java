package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetCompanyNewsPreviewRequest.
 */
public class GetCompanyNewsPreviewResponse extends HttpResponse {
}
