package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGreetingQuestionReplyDeleteRequest.
 */
public class BossGreetingQuestionReplyDeleteResponse extends HttpResponse {
}
