/*
 * A FeedItem subclass that adds nothing but a distinct runtime type.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.module.boss.entity.server.Feed;

public class FeedSecondaryItem extends FeedItem {
    public FeedSecondaryItem(Feed feed) {
        super(feed);
    }
}
