/*
 * Renders a feed entry that holds a video as a cover image. setItem loads the feed's cover URL
 * into the view. A click on the cover, wired once in the constructor, logs the tap with the feed
 * and author ids and hands the feed to the FeedRenderer extra's openFeedMedia.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.entity.FeedTertiaryItem;
import com.mitera.bradelia.module.boss.holder.AbsFeedHolder;

public class HomeVideoTrendsRenderer extends BaseFeedRenderer<FeedTertiaryItem, AbsFeedHolder<FeedTertiaryItem>> {

    public HomeVideoTrendsRenderer(Context context, FeedRenderer extra) {
        super(context, extra);
    }

    @Override
    protected AbsFeedHolder<FeedTertiaryItem> createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_video_trends;
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof FeedTertiaryItem;
    }

    private class Holder extends AbsFeedHolder<FeedTertiaryItem> {
        private SimpleDraweeView videoCover;

        public Holder(View itemView) {
            super(itemView, HomeVideoTrendsRenderer.this.getExtra());

            videoCover = itemView.findViewById(R.id.videoCover);
            // The listener is set once per holder and reads getItem() at click time, so it follows
            // whatever feed the recycled holder shows.
            videoCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    EventTracker.obtain().action("moment-media-click").param("p", String.valueOf(getItem().feed.getFeedId()))
                            .param("p2", getItem().feed.getUserInfo() != null ? String.valueOf(getItem().feed.getUserInfo().getUserId()) : null)
                            .send();

                    // Opening the media is left to the FeedRenderer supplied at construction; this
                    // holder only forwards the feed.
                    HomeVideoTrendsRenderer.this.getExtra().openFeedMedia(getItem().feed);
                }
            });
        }

        @Override
        public void setItem(FeedTertiaryItem item) {
            super.setItem(item);

            videoCover.setImageURI(item.feed.getCoverUrl());
        }
    }
}
