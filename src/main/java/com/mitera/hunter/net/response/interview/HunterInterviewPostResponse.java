/*
 * Carries the interview id, an int status and its description string.
 */
package com.mitera.hunter.net.response.interview;

import net.bradelia.base.HttpResponse;

/**
 * Package: com.mitera.hunter.net.response.interview
 * Description:面试地址提交到服务器
 */
public class HunterInterviewPostResponse extends HttpResponse {

    public String statusDesc;
    public long interviewId;
    public int status;

}
