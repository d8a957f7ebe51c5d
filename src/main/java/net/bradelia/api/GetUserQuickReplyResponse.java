package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserQuickReplyRequest.
 */
public class GetUserQuickReplyResponse extends HttpResponse {
}
