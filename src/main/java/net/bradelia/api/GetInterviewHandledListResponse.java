package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import net.bradelia.api.bean.ServerUnMarkBean;
import java.util.List;

/**
 * Reply of GetInterviewHandledListRequest.
 */
public class GetInterviewHandledListResponse extends HttpResponse {
    /** The handled interviews, and the counts of both lists. */
    public List<ServerUnMarkBean> interviewList;
    public int pendingCount;
    public int handledCount;
}
