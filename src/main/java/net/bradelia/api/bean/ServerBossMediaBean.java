/*
 * Describes one media item of a boss, with every value, including sizes, times and counts, kept as
 * a string.
 */
package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBossMediaBean extends BaseServerBean {
    public String type;
    public String mediaId;
    public String thumbTime;
    public String thumbUrl;
    public String videoTime;
    public String videoUrl;
    /**
     * Width and height are strings, so parse them before any arithmetic, for example
     * Integer.parseInt("720").
     */
    public String videoWidth;
    public String videoHeight;
    public String durationTime;
    public String message;
    public String uniqueId;

    public ServerBossMediaBean() {
    }

    /**
     * Sets the nine thumbnail, video, duration, message and unique-id fields. It leaves type,
     * mediaId, coverUrl, viewCount, words and duration null.
     */
    public ServerBossMediaBean(String thumbTime, String thumbUrl, String videoTime, String videoUrl,
                               String videoWidth, String videoHeight, String durationTime,
                               String message, String uniqueId) {
        this.thumbTime = thumbTime;
        this.thumbUrl = thumbUrl;
        this.videoTime = videoTime;
        this.videoUrl = videoUrl;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.durationTime = durationTime;
        this.message = message;
        this.uniqueId = uniqueId;
    }
    public String coverUrl;
    public String viewCount;
    public String words;
    /** Length in seconds. */
    public String duration;
}
