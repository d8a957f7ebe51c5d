package net.bradelia.api;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekGetQuickHandleJobListRequest: the job cards of the contacts asked for.
 */
public class GeekGetQuickHandleJobListResponse extends HttpResponse {
    public List<ServerJobCardBean> jobList;
}
