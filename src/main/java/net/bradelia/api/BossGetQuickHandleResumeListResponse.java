package net.bradelia.api;

import net.bradelia.api.bean.ServerQuickHandleResumeBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of BossGetQuickHandleResumeListRequest: the resume cards of the contacts asked for.
 */
public class BossGetQuickHandleResumeListResponse extends HttpResponse {
    public List<ServerQuickHandleResumeBean> resumeList;
}
