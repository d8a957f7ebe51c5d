package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ReportBrandRequest.
 */
public class ReportBrandResponse extends HttpResponse {
}
