/*
 * Feed model that exposes its feed as a ResourceBean when the feed is one.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.ResourceBean;

public class ResourceFeedModel extends FeedModel {
    public ResourceBean resource;

    public ResourceFeedModel(GetFeed feed) {
        super(feed);
        // For a plain GetFeed, resource stays null, so readers must null-check it.
        if (feed instanceof ResourceBean) {
            this.resource = (ResourceBean) feed;
        }
    }
}
