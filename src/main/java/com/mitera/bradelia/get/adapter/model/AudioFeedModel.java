/*
 * Feed model for content type 2, which AudioRenderer draws and plays.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class AudioFeedModel extends FeedModel {
    public AudioFeedModel(GetFeed feed) {
        super(feed);
    }
}
