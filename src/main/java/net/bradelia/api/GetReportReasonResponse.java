package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetReportReasonRequest.
 */
public class GetReportReasonResponse extends HttpResponse {
}
