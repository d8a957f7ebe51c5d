package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of JoinGroupChatRequest.
 */
public class JoinGroupChatResponse extends HttpResponse {
}
