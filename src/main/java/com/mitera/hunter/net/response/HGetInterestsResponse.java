/*
 * Response with int job, chat and max job counts plus a list of interest items.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterInterestItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetInterestsResponse extends HttpResponse {
    public int jobCount;
    public int chatCount;
    public int maxJobCount;
    public List<HunterInterestItemBean> items;
}
