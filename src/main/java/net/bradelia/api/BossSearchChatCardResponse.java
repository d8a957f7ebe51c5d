package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossSearchChatCardRequest.
 */
public class BossSearchChatCardResponse extends HttpResponse {
}
