package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGreetingQuestionUpdateRequest.
 */
public class BossGreetingQuestionUpdateResponse extends HttpResponse {
}
