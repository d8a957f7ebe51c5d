/*
 * Reply that holds a topic's name and description as plain strings.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetTopicDetailRequest.
 */
public class GetTopicDetailResponse extends HttpResponse {
    /**
     * Either string may be null.
     */
    public String topicName;
    public String topicDesc;
}
