package net.bradelia.api;

import net.bradelia.api.bean.geek.FocusedBrandBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetConcernCompanyListRequest: the followed brands.
 */
public class GetConcernCompanyListResponse extends HttpResponse {
    public List<FocusedBrandBean> brandList;
}
