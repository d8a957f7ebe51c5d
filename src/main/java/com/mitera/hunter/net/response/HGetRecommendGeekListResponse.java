/*
 * Paged response of recommended geek cards, with the same shape as the collected geek list
 * response.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterGeekCardBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetRecommendGeekListResponse extends HttpResponse {
    public boolean hasMore;
    public List<HunterGeekCardBean> geekCardList;
}
