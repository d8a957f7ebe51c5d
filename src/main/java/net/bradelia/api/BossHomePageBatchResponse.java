package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossHomePageBatchRequest: the first feed page and the top topics, each keyed by its
 * method name.
 */
public class BossHomePageBatchResponse extends HttpResponse {
    @SerializedName("boss.feed.list")
    public BossFeedListResponse bossFeedListResponse;

    @SerializedName("top.topic.list")
    public TopTopicListResponse topTopicListResponse;
}
