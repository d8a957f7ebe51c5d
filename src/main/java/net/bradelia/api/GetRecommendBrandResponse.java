/*
 * Carries the recommended brands as one list of ServerBrandInfoBean.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerBrandInfoBean;
import net.bradelia.base.HttpResponse;

public class GetRecommendBrandResponse extends HttpResponse {
    public List<ServerBrandInfoBean> brandList;
}
