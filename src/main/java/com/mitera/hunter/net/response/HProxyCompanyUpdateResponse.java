/*
 * Wraps one JobRecord.ProxyCompanyBean, held in proxyCom.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.foundation.entity.JobRecord;

import net.bradelia.base.HttpResponse;

public class HProxyCompanyUpdateResponse extends HttpResponse {

    public JobRecord.ProxyCompanyBean proxyCom;

}
