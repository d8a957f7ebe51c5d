package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of InviteCompleteWelfareRequest.
 */
public class InviteCompleteWelfareResponse extends HttpResponse {
}
