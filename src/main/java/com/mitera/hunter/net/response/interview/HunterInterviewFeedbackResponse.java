/*
 * Carries an int status and its description string, returned after candidate feedback is
 * submitted.
 */
package com.mitera.hunter.net.response.interview;

import net.bradelia.base.HttpResponse;

/**
 * Package: com.mitera.hunter.net.response.interview
 * Description:提交候选人反馈
 */
public class HunterInterviewFeedbackResponse extends HttpResponse {

    public String statusDesc;
    public int status;
}
