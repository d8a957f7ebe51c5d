package com.mitera.bradelia.module.boss.render;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.server.Feed;

/**
 * What the feed rows of a home page ask of the screen that shows them: opening a feed's detail,
 * list or media, removing a deleted feed, and the profile edit and init pages.
 */
public interface FeedRenderer {

    /**
     * Opens the detail page of a feed; hideComment opens it at the comments.
     */
    void openTrendDetail(long feedId, int trendType, boolean hideComment);

    /**
     * Opens the feed list of a user or topic.
     */
    void openTrendList(long id, int type);

    /**
     * Removes a feed row the user deleted.
     */
    void removeFeed(AdapterItem itemData);

    /**
     * Opens the edit page of the shown profile.
     */
    void openEditProfile();

    /**
     * Opens the media (video) of a feed in the player.
     */
    void openFeedMedia(Feed feed);

    /**
     * Opens the page that sets up the user's home page before they may interact.
     */
    void openInitPage();
}
