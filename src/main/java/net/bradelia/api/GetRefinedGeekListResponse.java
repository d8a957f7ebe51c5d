/*
 * One page of refined geek cards, with a header text and a flag for whether more pages remain.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.base.HttpResponse;

public class GetRefinedGeekListResponse extends HttpResponse {
    public String headerText;
    public boolean hasMore;
    public List<ServerGeekListBean> geekCardList;
}
