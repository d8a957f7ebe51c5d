package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of AddAnswerRequest.
 */
public class AddAnswerRespone extends HttpResponse {
    /** The topic the answer was added to. */
    public long topicId;
}
