/*
 * Feed model for content type 1 feeds that have no question info.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class TextFeedModel extends FeedModel {

    public TextFeedModel(GetFeed feed) {
        super(feed);
    }
}
