package net.bradelia.api;

import net.bradelia.api.bean.ServerColleagueMsgBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetColleagueShareListRequest: a page of the geeks colleagues shared.
 */
public class GetColleagueShareListResponse extends HttpResponse {
    public List<ServerColleagueMsgBean> shareList;
}
