/*
 * Used as the reply of two requests, so changing a field here affects both.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of BossGetGeeFor7DaysRequest and BossGetGeekListByTagRequest.
 */
public class BossGetGeekListByTagResponse extends HttpResponse {
    public boolean hasMore;
    /**
     * Cards of the same bean type as in BossGetGeekListByJobTagResponse.
     */
    public List<ServerGeekCardBean> cardList;
}
