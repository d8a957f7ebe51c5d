/*
 * Response whose companys field, spelled that way, lists proxy company suggestions as
 * HunterProxyComSuggestBean.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterProxyComSuggestBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetProxyComSuggestListResponse extends HttpResponse {
    public List<HunterProxyComSuggestBean> companys;
}
