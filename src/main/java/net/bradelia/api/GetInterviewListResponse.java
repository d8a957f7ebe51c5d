package net.bradelia.api;

import net.bradelia.api.bean.ServerUnMarkBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetGeekInterviewListRequest: the job seeker's interviews of the page, null when the
 * reply omits them.
 */
public class GetInterviewListResponse extends HttpResponse {
    public List<ServerUnMarkBean> interviewList;
}
