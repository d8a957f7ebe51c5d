/*
 * Carries the list of topics of the user's collected feeds, read through the public field or
 * getTopicList. The list stays null unless the response fills it, and each topic exposes only its
 * id and name.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * The topics of the feeds the user collected, to filter them by.
 */
public class GetCollectTopicListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<TopicListBean> topicList;

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    /**
     * One topic.
     */
    public static class TopicListBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        /**
         * Neither field has a setter in this class, so they keep the values the response was built
         * with.
         */
        private String topicId;
        private String topicName;

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }
    }
}
