/*
 * Paged response of collected geek cards, with hasMore telling whether another page exists.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterGeekCardBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HCollectGeekListResponse extends HttpResponse {
    public boolean hasMore;
    public List<HunterGeekCardBean> geekCardList;
}
