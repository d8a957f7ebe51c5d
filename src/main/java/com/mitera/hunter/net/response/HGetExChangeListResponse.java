/*
 * Response with a list of HunterJobBean jobs from the foundation http bean package.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.foundation.http.bean.HunterJobBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetExChangeListResponse extends HttpResponse {
    public List<HunterJobBean> list;
}
