/*
 * Carries a list of ServerBrandListItemBean items and a hasMore flag as plain fields, with no
 * logic.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekGetBrandListRequest and GetBrandListRequest.
 */
public class GetBrandListResponse extends HttpResponse {
    public boolean hasMore;
    public List<ServerBrandListItemBean> brandList;
}
