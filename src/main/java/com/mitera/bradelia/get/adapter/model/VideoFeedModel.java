/*
 * Feed model for content type 3, built by FeedModel.createModels.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class VideoFeedModel extends FeedModel {
    public VideoFeedModel(GetFeed feed) {
        super(feed);
    }
}
