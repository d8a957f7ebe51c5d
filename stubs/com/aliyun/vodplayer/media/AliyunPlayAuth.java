// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer, not served by Maven Central): the
// video player is a device service; no video is fetched or decoded on this machine, so
// a prepared video plays with no picture or sound.
package com.aliyun.vodplayer.media;

/** What to play: video id, play auth and quality. */
public class AliyunPlayAuth {

    private final String vid;
    private final String playAuth;
    private final String quality;

    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        this.vid = builder.vid;
        this.playAuth = builder.playAuth;
        this.quality = builder.quality;
    }

    public String getVid() {
        return vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getQuality() {
        return quality;
    }

    /** Builds an AliyunPlayAuth. */
    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;
        private String quality;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
