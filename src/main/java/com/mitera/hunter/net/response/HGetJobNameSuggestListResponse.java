/*
 * Response holding jobNameSuggest, a list of HunterJobNameSuggestItemBean entries for job name
 * suggestions.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterJobNameSuggestItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetJobNameSuggestListResponse extends HttpResponse {
    public List<HunterJobNameSuggestItemBean> jobNameSuggest;
}
