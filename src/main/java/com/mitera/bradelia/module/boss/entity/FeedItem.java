/*
 * Wraps one server Feed as an adapter item; the subclasses below share its final feed field.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.server.Feed;

public class FeedItem implements AdapterItem {

    public final Feed feed;

    public FeedItem(Feed feed) {
        this.feed = feed;
    }

}
