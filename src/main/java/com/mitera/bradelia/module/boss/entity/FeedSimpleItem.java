/*
 * A FeedItem subclass that adds nothing but a distinct runtime type.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.module.boss.entity.server.Feed;

public class FeedSimpleItem extends FeedItem {
    public FeedSimpleItem(Feed feed) {
        super(feed);
    }
}
