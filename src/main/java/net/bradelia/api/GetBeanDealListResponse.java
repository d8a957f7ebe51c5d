package net.bradelia.api;

import net.bradelia.api.bean.ServerDealBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetBeanDealListRequest: one page of records.
 */
public class GetBeanDealListResponse extends HttpResponse {
    public List<ServerDealBean> dealList;
}
