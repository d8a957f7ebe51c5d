/*
 * Wraps a list of topics; each Topic is a bean holding an id, an identity code and a name.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of TopTopicListRequest.
 */
public class TopTopicListResponse extends HttpResponse {
    /**
     * Has no initializer, so it stays null unless the reply fills it.
     */
    public List<TopTopicListResponse.Topic> topicList;

    /**
     * Nested part of TopTopicListResponse.
     */
    public static class Topic extends BaseServerBean {
        public long topicId;
        public int identity;
        public String topicName;
    }
}
