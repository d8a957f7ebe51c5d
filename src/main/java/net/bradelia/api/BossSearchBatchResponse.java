/*
 * Reply to a batch search action: a tips text and the list of candidate cards that failed.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.base.HttpResponse;

public class BossSearchBatchResponse extends HttpResponse {

    public String tipsContent;
    public List<ServerGeekListBean> failGeekCardList;

}
