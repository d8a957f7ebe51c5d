/*
 * Subclass of FeedModel that only wraps a GetFeed; FeedModel.createModels does not create it.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class ExtraFeedModel extends FeedModel {
    public ExtraFeedModel(GetFeed feed) {
        super(feed);
    }
}
