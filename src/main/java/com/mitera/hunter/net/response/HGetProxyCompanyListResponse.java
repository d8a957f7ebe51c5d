/*
 * Response with proxy companies as JobRecord.ProxyCompanyBean items, a type nested in the job
 * entity, and proxy names as HunterLevelBean items.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.net.bean.HunterLevelBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetProxyCompanyListResponse extends HttpResponse {
    public List<JobRecord.ProxyCompanyBean> proxys;
    public List<HunterLevelBean> proxyNames;
}
