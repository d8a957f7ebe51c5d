package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetJobSortListRequest.
 */
public class GetJobSortListResponse extends HttpResponse {
    /** The ids of the employer's hot jobs, in their order, joined with ",". */
    public String hotList;
    /** The ids of the employer's other jobs, joined with ",". */
    public String otherList;
}
