/*
 * Serializable record for one playable course item, received by the playback service as a list in
 * an Intent extra and kept by its play list while the service plays it.
 */
package com.mitera.bradelia.window.model;

import java.io.Serializable;

public class PlayModel implements Serializable {
    public String playTitle;
    public String playLecturer;
    public String playCover;
    public String playSubTitle;
    public String playId;
    public String htmlUrl;
    public String courseId;
    /**
     * Total length in seconds; the service multiplies it by 1000 before broadcasting it as a
     * duration in milliseconds.
     */
    public long duration;
    public String mediaId;
    /**
     * Resume point in seconds; after preparing, the service seeks to progress * 1000 only when it
     * is above zero and below the player duration in seconds, otherwise it resets this to zero so
     * the item starts from the beginning.
     */
    public long progress;
    public int isShowedQuestion;
    public int isShowedTest;
    public String lid;
    /**
     * Cleared together with progress when a finished list is replayed from its last played item.
     */
    public boolean isEnd;

    @Override
    public String toString() {
        return "PlayModel{" +
                "playTitle='" + playTitle + '\'' +
                ", playLecturer='" + playLecturer + '\'' +
                ", playCover='" + playCover + '\'' +
                ", playSubTitle='" + playSubTitle + '\'' +
                ", playId='" + playId + '\'' +
                ", htmlUrl='" + htmlUrl + '\'' +
                ", courseId='" + courseId + '\'' +
                ", duration=" + duration +
                ", mediaId=" + mediaId +
                ", progress=" + progress +
                ", isShowedQuestion=" + isShowedQuestion +
                ", isShowedTest=" + isShowedTest +
                ", lid='" + lid + '\'' +
                ", isEnd=" + isEnd +
                '}';
    }
}
