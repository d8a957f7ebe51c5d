/*
 * Carries a list of interview address beans. The save address reply returns this same bean type as
 * a single object.
 */
package com.mitera.hunter.net.response.interview;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewAddresslBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response.interview
 * Description:获取面试地址，默认班结时显示下拉列表
 */
public class HunterGetGeekInterviewAddessResponse extends HttpResponse {
    public List<HunterServerInterviewAddresslBean> addressList;
}
