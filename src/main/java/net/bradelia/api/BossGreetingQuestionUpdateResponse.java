package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGreetingQuestionUpdateRequest.
 */
public class BossGreetingQuestionUpdateResponse extends HttpResponse {
    /** The id of the question saved. */
    public long questionId;
}
