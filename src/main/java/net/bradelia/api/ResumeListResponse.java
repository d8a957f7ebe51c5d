/*
 * Holds the resume list answer: the resume entries plus a flag for annex type support.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.HttpResponse;

public class ResumeListResponse extends HttpResponse {
    public boolean supportAnnexType;
    public List<ServerResumeBean> resumeList;
}
