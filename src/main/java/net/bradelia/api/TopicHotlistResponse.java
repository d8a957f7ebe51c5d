package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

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

    /** The hot topics. */
    public List<Topic> topicDtoList;
}
