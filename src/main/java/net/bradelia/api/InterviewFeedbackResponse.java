package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossInterviewFeedbackRequest and GeekInterviewFeedbackRequest.
 */
public class InterviewFeedbackResponse extends HttpResponse {
}
