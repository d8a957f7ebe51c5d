/*
 * Renders a feed item that shares a link as a row with the link's icon and one line of text, and
 * opens the link when the row is tapped. The click listener is set once per holder and reads the
 * bound item at tap time, so it stays correct after the holder is rebound.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.entity.FeedSimpleItem;
import com.mitera.bradelia.module.boss.holder.AbsTopicHolder;
import com.mitera.bradelia.module.boss.holder.LinkPostView;
import com.mitera.bradelia.views.MTextView;

public class TopicLinkTrendsRenderer extends TopicRenderer<FeedSimpleItem, AbsTopicHolder<FeedSimpleItem>> {

    public TopicLinkTrendsRenderer(Context context, FeedRenderer feedRenderer) {
        super(context, feedRenderer);
    }

    @Override
    protected AbsTopicHolder<FeedSimpleItem> createViewHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_link_trends;
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof FeedSimpleItem;
    }

    private class Holder extends AbsTopicHolder<FeedSimpleItem> {

        private final SimpleDraweeView icon;
        private final MTextView content;

        public Holder(View itemView) {
            super(itemView, TopicLinkTrendsRenderer.this.getFeedRenderer());
            icon = itemView.findViewById(R.id.linkIcon);
            content = itemView.findViewById(R.id.linkContent);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tracks the tap with the feed id and the author's user id, with p2 null when
                    // the feed has no user info, then opens the feed's media value as the link.
                    EventTracker.obtain().action("moment-media-click")
                            .param("p", String.valueOf(Holder.this.getItem().feed.getFeedId()))
                            .param("p2", Holder.this.getItem().feed.getUserInfo() != null ? String.valueOf(Holder.this.getItem().feed.getUserInfo().getUserId()) : null)
                            .send();

                    LinkPostView.open(Holder.this.getContext(), Holder.this.getItem().feed.getMedia());
                }
            });
        }

        @Override
        public void setItem(FeedSimpleItem item) {
            super.setItem(item);

            String title = item.feed.getLinkTitle();
            String media = item.feed.getMedia();

            // Falls back to the raw media value when the link title is null or empty; for example,
            // a feed with no title shows its media string.
            content.setText(TextUtils.isEmpty(title) ? media : title);
            icon.setImageURI(item.feed.getLinkIcon());
        }
    }
}
