package net.bradelia.api;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetNewGeekListRequest: a page of the geeks new to the job.
 */
public class GetNewGeekListResponse extends HttpResponse {
    public List<ServerGeekCardBean> cardList;
}
