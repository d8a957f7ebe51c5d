package net.bradelia.api;

import net.bradelia.api.bean.ServerAdvancedRelatedSearchBean;
import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetAdvancedSearchGeekListRequest: the job seekers found, their number and the related
 * searches.
 */
public class GetAdvancedSearchGeekListResponse extends HttpResponse {
    public int totalCount;
    public List<ServerGeekListBean> geekCardList;
    public ServerAdvancedRelatedSearchBean relateSearch;
}
