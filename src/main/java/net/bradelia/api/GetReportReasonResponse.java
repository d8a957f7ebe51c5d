package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

/**
 * Reply of GetReportReasonRequest.
 */
public class GetReportReasonResponse extends HttpResponse {
    /** The reasons to report for. */
    public List<String> reasonList;
}
