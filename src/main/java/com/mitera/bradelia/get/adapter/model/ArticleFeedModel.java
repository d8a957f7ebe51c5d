/*
 * Feed model for content type 4, built by FeedModel.createModels; it adds no state.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class ArticleFeedModel extends FeedModel {
    public ArticleFeedModel(GetFeed feed) {
        super(feed);
    }
}
