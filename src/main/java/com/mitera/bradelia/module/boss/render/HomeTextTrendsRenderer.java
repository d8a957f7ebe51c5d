/*
 * Declares a feed renderer that claims FeedSecondaryItem entries. It builds holders that add
 * nothing beyond the base AbsFeedHolder binding, and it names no layout of its own, since
 * getLayoutId returns 0.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.FeedItem;
import com.mitera.bradelia.module.boss.entity.FeedSecondaryItem;
import com.mitera.bradelia.module.boss.holder.AbsFeedHolder;

public class HomeTextTrendsRenderer extends BaseFeedRenderer<FeedItem, AbsFeedHolder<FeedItem>>{

    public HomeTextTrendsRenderer(Context context, FeedRenderer extra) {
        super(context, extra);
    }

    @Override
    protected AbsFeedHolder<FeedItem> createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        // Only FeedSecondaryItem instances match, though the holder is typed to the wider
        // FeedItem.
        return item instanceof FeedSecondaryItem;
    }

    private class Holder extends AbsFeedHolder<FeedItem> {

        public Holder(View itemView) {
            super(itemView, HomeTextTrendsRenderer.this.getExtra());
        }
    }
}
