package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ReportCustomPositionRequest.
 */
public class ReportCustomPositionResponse extends HttpResponse {
}
