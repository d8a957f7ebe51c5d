package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import net.bradelia.api.bean.InterviewResultListBean;
import java.util.List;

/**
 * Reply of GetInterviewPendingListRequest.
 */
public class GetInterviewPendingListResponse extends HttpResponse {
    /** The interviews waiting for a result, and the counts of both lists. */
    public List<InterviewResultListBean> resultList;
    public int pendingCount;
    public int handledCount;
}
