package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of AddTopicRequest.
 */
public class AddTopicResponse extends HttpResponse {
    /** The new topic. */
    public long topicId;
}
