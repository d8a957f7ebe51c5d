/*
 * Renders a feed item as a row showing a video cover image. Tapping the row logs a tracking event
 * and asks the shared FeedRenderer to open the feed's media. The listener is attached once in the
 * holder's constructor and looks up the bound item when tapped, so a recycled holder opens
 * whatever item it currently shows.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.entity.FeedTertiaryItem;
import com.mitera.bradelia.module.boss.holder.AbsTopicHolder;

public class TopicVideoTrendsRenderer extends TopicRenderer<FeedTertiaryItem, AbsTopicHolder<FeedTertiaryItem>> {

    public TopicVideoTrendsRenderer(Context context, FeedRenderer feedRenderer) {
        super(context, feedRenderer);
    }

    @Override
    protected AbsTopicHolder<FeedTertiaryItem> createViewHolder(View itemView) {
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

    private class Holder extends AbsTopicHolder<FeedTertiaryItem> {
        private SimpleDraweeView coverImage;

        public Holder(View itemView) {
            super(itemView, TopicVideoTrendsRenderer.this.getFeedRenderer());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // p carries the feed id, and p2 carries the author's user id, or null when the
                    // feed has no user info.
                    EventTracker.obtain().action("moment-media-click")
                            .param("p", String.valueOf(Holder.this.getItem().feed.getFeedId()))
                            .param("p2", Holder.this.getItem().feed.getUserInfo() != null ? String.valueOf(Holder.this.getItem().feed.getUserInfo().getUserId()) : null)
                            .send();
                    TopicVideoTrendsRenderer.this.getFeedRenderer().openFeedMedia(Holder.this.getItem().feed);
                }
            });
            // This lookup comes after the listener is attached. The order is harmless because the
            // listener only reads the item at tap time, and setItem needs this view to be non-null
            // on every bind.
            coverImage = itemView.findViewById(R.id.videoCover);
        }

        @Override
        public void setItem(FeedTertiaryItem item) {
            super.setItem(item);
            coverImage.setImageURI(item.feed.getCoverUrl());
        }
    }
}
