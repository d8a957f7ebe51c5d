/*
 * Turns a feed's comma-separated media and tinyMedia strings into child link items, pairing
 * entries by position, so the adapter can treat the feed as a tree node.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.TreeItem;
import com.mitera.bradelia.module.boss.entity.server.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体信息的容器
 */

public class FeedMediaItem extends FeedItem implements TreeItem {

    private final List<AdapterItem> mediaItems = new ArrayList<>();

    public FeedMediaItem(Feed feed) {
        super(feed);

        String media = feed.getMedia();
        String tinyMedia = feed.getTinyMedia();
        // If either string is null, the child list stays empty.
        if (media != null && tinyMedia != null) {
            String[] urls = media.split(",");
            String[] titles = tinyMedia.split(",");

            // Uses the shorter list's length, so "a,b,c" with "x,y" yields two items, (a,x) and
            // (b,y), and c is dropped.
            int count = urls.length > titles.length ? titles.length : urls.length;

            for (int index = 0; index < count; ++index) {
                LinkItemModel item = new LinkItemModel();
                item.url = urls[index];
                item.title = titles[index];

                mediaItems.add(item);
            }
        }
    }

    @Override
    public List<? extends AdapterItem> getChildren() {
        return mediaItems;
    }

}
