package com.mitera.bradelia.module.boss.holder;

import android.view.View;

import com.mitera.bradelia.module.boss.entity.FeedItem;
import com.mitera.bradelia.module.boss.render.FeedRenderer;

/**
 * Holder of a feed card on a home page. It binds the card as the topic card does: text, author,
 * like, comment and the more menu, with taps handed to the page's FeedRenderer.
 */
public class AbsFeedHolder<T extends FeedItem> extends AbsTopicHolder<T> {

    public AbsFeedHolder(View itemView, FeedRenderer renderer) {
        super(itemView, renderer);
    }
}
