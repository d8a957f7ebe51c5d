/*
 * Returns the saved interview address as one HunterServerInterviewAddresslBean in addressInfo.
 */
package com.mitera.hunter.net.response.interview;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewAddresslBean;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response.interview
 * Description:储存面试地址
 */
public class HunterSaveAddessResponse extends HttpResponse {
    public HunterServerInterviewAddresslBean addressInfo;
}
