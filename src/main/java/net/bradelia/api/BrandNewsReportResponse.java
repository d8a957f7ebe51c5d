package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BrandNewsReportRequest.
 */
public class BrandNewsReportResponse extends HttpResponse {
}
