/*
 * Callbacks a feed item uses to reach its host: it reports touches, clicks, playback and data
 * changes, gets the shared media players, and asks for a confirm dialog or an image viewer. Only
 * onCourseItemClick has a default body, so implementers must supply every other method.
 */
package com.mitera.bradelia.get.adapter;

import android.view.MotionEvent;

import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.module.imageviewer.Image;

import java.util.List;

public interface FeedActionListener {

    int getCurrentPosition();

    void onFeedTouch(GetFeed feed, MotionEvent event);

    void onItemRangeChanged(int positionStart, int itemCount);

    void onFeedClick(GetFeed feed);

    void onItemPlayed(int position);

    GetMediaPlayer getActiveMediaPlayer();

    void onFeedChanged(int position, GetFeed feed);

    GetMediaPlayer getMediaPlayer();

    void onMediaPlay(GetMediaPlayer.Media media);

    void onMediaStop(GetMediaPlayer.Media media);

    void showConfirmDialog(String title, String message, Runnable runnable);

    /**
     * selectedIndex is the position within images that the viewer opens on.
     */
    void openImageViewer(List<Image> images, int selectedIndex);

    /**
     * A chapter of the course card at the feed position was tapped; nothing happens by default.
     */
    default void onCourseItemClick(int index, int position) {
    }
}
