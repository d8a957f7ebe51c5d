package net.bradelia.api;

import net.bradelia.api.bean.ServerDealBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetOrderListRequest: one page of records.
 */
public class GetOrderListResponse extends HttpResponse {
    public List<ServerDealBean> orderList;
}
