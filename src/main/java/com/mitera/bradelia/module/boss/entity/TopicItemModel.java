/*
 * Adapter item pairing a title with a list of top topics from the server response.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

import java.util.List;

import net.bradelia.api.TopTopicListResponse;

public class TopicItemModel implements AdapterItem {

    public final String title;

    public final List<TopTopicListResponse.Topic> topics;

    public TopicItemModel(String title, List<TopTopicListResponse.Topic> topics) {
        this.title = title;
        // Keeps the given list reference without copying it.
        this.topics = topics;
    }
}
