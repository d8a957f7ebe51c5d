/*
 * Response holding jobPositionSuggest, a list of HunterJobPositionSuggestBean suggestions for a
 * job class.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterJobPositionSuggestBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetJobClassSuggestListResponse extends HttpResponse {
    public List<HunterJobPositionSuggestBean> jobPositionSuggest;
}
