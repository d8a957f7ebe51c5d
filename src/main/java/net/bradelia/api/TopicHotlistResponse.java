package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of TopicHotlistRequest.
 */
public class TopicHotlistResponse extends HttpResponse {
    /**
     * Nested part of TopicHotlistResponse.
     */
    public static class Topic extends BaseServerBean {
        public String topicName;
        public String topicDesc;
        public long topicId;
        public int identity;
    }
}
