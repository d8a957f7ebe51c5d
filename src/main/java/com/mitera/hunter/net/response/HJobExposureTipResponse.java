/*
 * Extends HttpResponse with a BarInfoBean and a showBar flag.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.job.BarInfoBean;

import net.bradelia.base.HttpResponse;

public class HJobExposureTipResponse extends HttpResponse {

    public BarInfoBean barInfo;
    public boolean showBar;
}
