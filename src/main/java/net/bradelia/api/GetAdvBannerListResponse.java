/*
 * Reply that holds the banner beans; the list is null if the server omits it.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.base.HttpResponse;

public class GetAdvBannerListResponse extends HttpResponse {

    public List<ServerBannerBean> adActivityList;
}
