/*
 * Carries one HunterServerInterviewDetailBean, the same type the arrange reply uses for its
 * interview list.
 */
package com.mitera.hunter.net.response.interview;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

import net.bradelia.base.HttpResponse;

/**
 * Package: com.mitera.hunter.net.response.interview
 * Description:查看面试详情
 */
public class HunterGetInterviewDetailResponse extends HttpResponse {

    public HunterServerInterviewDetailBean interviewDetail;
}
