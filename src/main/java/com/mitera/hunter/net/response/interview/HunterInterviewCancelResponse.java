/*
 * Carries an int status, its description string and the cancel reason.
 */
package com.mitera.hunter.net.response.interview;

import net.bradelia.base.HttpResponse;

/**
 * Package: com.mitera.hunter.net.response.interview
 * Description:取消面试数据返回
 */
public class HunterInterviewCancelResponse extends HttpResponse {

    public String statusDesc;
    public String cancelReason;
    public int status;
}
