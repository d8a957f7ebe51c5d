/*
 * Carries only a list of ServerBrandSuggestBean entries, the suggested brands, with no logic of
 * its own.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBrandSuggestBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetBrandSuggestRequest.
 */
public class GetBrandSuggestResponse extends HttpResponse {
    public List<ServerBrandSuggestBean> brandList;
}
