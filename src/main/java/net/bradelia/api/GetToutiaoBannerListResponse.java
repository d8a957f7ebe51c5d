package net.bradelia.api;

import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetToutiaoBannerListRequest: the headline banners.
 */
public class GetToutiaoBannerListResponse extends HttpResponse {
    public List<ServerBannerBean> bannerList;
}
