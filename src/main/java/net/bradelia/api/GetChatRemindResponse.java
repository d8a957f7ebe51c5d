package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetChatRemindRequest.
 */
public class GetChatRemindResponse extends HttpResponse {
}
