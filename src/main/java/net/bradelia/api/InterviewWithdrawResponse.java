package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of InterviewWithdrawRequest.
 */
public class InterviewWithdrawResponse extends HttpResponse {
}
