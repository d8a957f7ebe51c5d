/*
 * Adds an int status with its text, as BossInterviewPostResponse has, and a remarks info bean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerInterviewRemarksInfoBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of BossSendInterviewFeedbackRequest.
 */
public class BossSendInterviewFeedbackResponse extends HttpResponse {
    public int status;
    public String statusDesc;
    public ServerInterviewRemarksInfoBean info;
}
