/*
 * Renders a FeedSecondaryItem using only the shared topic holder's behaviour. The holder adds no
 * views or binding of its own, and the renderer reports 0 as its layout id rather than a layout
 * resource.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.FeedItem;
import com.mitera.bradelia.module.boss.entity.FeedSecondaryItem;
import com.mitera.bradelia.module.boss.holder.AbsTopicHolder;

public class TopicTextTrendsRenderer extends TopicRenderer<FeedItem, AbsTopicHolder<FeedItem>> {

    public TopicTextTrendsRenderer(Context context, FeedRenderer feedRenderer) {
        super(context, feedRenderer);
    }

    @Override
    protected AbsTopicHolder<FeedItem> createViewHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        // Matching is narrower than the holder's FeedItem type: only FeedSecondaryItem instances
        // are claimed.
        return item instanceof FeedSecondaryItem;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    private class Holder extends AbsTopicHolder<FeedItem> {

        public Holder(View itemView) {
            super(itemView, TopicTextTrendsRenderer.this.getFeedRenderer());
        }
    }
}
