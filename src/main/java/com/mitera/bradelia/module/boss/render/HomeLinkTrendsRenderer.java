/*
 * Renders a feed entry that carries a link as a card with the link's icon and text. setItem loads
 * the icon and shows the link title, or the media URL when the title is missing. A click on the
 * link container, wired once in the constructor, logs the tap and opens the feed's media URL
 * through LinkPostView.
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
import com.mitera.bradelia.module.boss.holder.AbsFeedHolder;
import com.mitera.bradelia.module.boss.holder.LinkPostView;
import com.mitera.bradelia.views.MTextView;

public class HomeLinkTrendsRenderer extends BaseFeedRenderer<FeedSimpleItem, AbsFeedHolder<FeedSimpleItem>> {

    public HomeLinkTrendsRenderer(Context context, FeedRenderer extra) {
        super(context, extra);
    }

    @Override
    protected AbsFeedHolder<FeedSimpleItem> createHolder(View itemView) {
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

    private class Holder extends AbsFeedHolder<FeedSimpleItem> {
        private final MTextView linkContent;
        private final SimpleDraweeView linkIcon;

        public Holder(View itemView) {
            super(itemView, HomeLinkTrendsRenderer.this.getExtra());
            linkIcon = itemView.findViewById(R.id.linkIcon);
            linkContent = itemView.findViewById(R.id.linkContent);

            // The listener reads getItem() at click time instead of capturing an item, so it stays
            // correct after the holder is rebound to another entry.
            itemView.findViewById(R.id.link_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // p2 carries the author's id only when user info is present, and null
                    // otherwise.
                    EventTracker.obtain().action("moment-media-click").param("p", String.valueOf(getItem().feed.getFeedId()))
                            .param("p2", getItem().feed.getUserInfo() != null ? String.valueOf(getItem().feed.getUserInfo().getUserId()) : null)
                            .send();

                    LinkPostView.open(getContext(), getItem().feed.getMedia());
                }
            });
        }

        @Override
        public void setItem(FeedSimpleItem item) {
            super.setItem(item);
            String title = item.feed.getLinkTitle();
            final String url = item.feed.getMedia();

            linkIcon.setImageURI(item.feed.getLinkIcon());
            // TextUtils.isEmpty treats null and "" alike, so a link whose title is null or ""
            // shows its media URL instead.
            linkContent.setText(TextUtils.isEmpty(title) ? url : title);
        }
    }
}
