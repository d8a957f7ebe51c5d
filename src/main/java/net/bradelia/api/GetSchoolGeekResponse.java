/*
 * One page of job seeker cards plus a flag that tells whether more pages follow.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetSchoolGeekRequest.
 */
public class GetSchoolGeekResponse extends HttpResponse {
    /**
     * May be null or empty when nothing matched.
     */
    public List<ServerGeekCardBean> geekCardList;
    /**
     * Tells the caller whether to ask for the next page.
     */
    public boolean hasMore;
}
