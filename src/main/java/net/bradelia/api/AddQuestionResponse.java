package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of AddQuestionRequest.
 */
public class AddQuestionResponse extends HttpResponse {
    /** The new question's topic. */
    public long topicId;
}
