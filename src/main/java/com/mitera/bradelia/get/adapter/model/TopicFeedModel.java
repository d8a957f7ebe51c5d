/*
 * Feed model whose setTopic writes the topic id into the wrapped feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

/**
 * 主题Feed
 */
public class TopicFeedModel extends FeedModel {
    public TopicFeedModel(GetFeed feed) {
        super(feed);
    }

    public void setTopic(String topic){
        // This changes the shared GetFeed itself, so every holder of that feed sees the new id.
        getFeed().setTopicId(topic);
    }

}
