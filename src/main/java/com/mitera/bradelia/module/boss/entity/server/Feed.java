/*
 * Plain data holder for one trend, with nested UserInfoBean and JobInfoBean for its author and
 * job. Values are only read through getters, except media, isLike and likeCount, which are the
 * only fields callers can change after loading. Each nested class is Serializable too; otherwise
 * serializing a Feed would fail on its userInfo or job field.
 */
package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;

/**
 * One trend (post) on a home page: its text, its media (1 picture, 2 video, 3 link), its
 * author, the counts and whether the user liked it.
 */
public class Feed implements Serializable {
    /**
     * A fixed id keeps serialized feeds readable while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    private long feedId;
    /** The author's identity when posting (0 job seeker, 1 boss). */
    private int indentity;
    private UserInfoBean userInfo;
    /**
     * MediaPlayerAdapter2 shows this as the page's description text.
     */
    private String feedDesc;
    private int mediaType;
    /**
     * MediaPlayerAdapter2 sends this as the video id of the play-authorisation request, and uses
     * it as the id to play when the response has none.
     */
    private String media;
    private String tinyMedia;
    /**
     * MediaPlayerAdapter2 shows this image on a page until the play authorisation arrives.
     */
    private String coverUrl;
    private String linkTitle;
    private String linkIcon;
    private int isLike;
    private int likeCount;
    private int commentCount;
    private long expectJobId;
    private String expectJobName;
    private JobInfoBean job;

    public long getFeedId() {
        return feedId;
    }

    public int getIndentity() {
        return indentity;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getFeedDesc() {
        return feedDesc;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMedia() {
        return media;
    }

    /**
     * Replaces the value the player uses as the video id, so it affects later play requests for
     * this feed.
     */
    public void setMedia(String media) {
        this.media = media;
    }

    public String getTinyMedia() {
        return tinyMedia;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Does not adjust likeCount; a caller that toggles a like must also call setLikeCount to keep
     * both in step.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getExpectJobId() {
        return expectJobId;
    }

    public String getExpectJobName() {
        return expectJobName;
    }

    public JobInfoBean getJob() {
        return job;
    }

    /**
     * The author of a trend.
     */
    public static class UserInfoBean implements Serializable {
        /**
         * Fixed id, as in the outer class, for the nested author object.
         */
        private static final long serialVersionUID = 1L;

        private long userId;
        private int identity;
        private String userName;
        private String title;
        private String brand;
        private String tinyPhoto;
        private String securityId;

        public long getUserId() {
            return userId;
        }

        public int getIdentity() {
            return identity;
        }

        public String getUserName() {
            return userName;
        }

        public String getTitle() {
            return title;
        }

        /** The author's company. */
        public String getBrand() {
            return brand;
        }

        /** The author's small avatar. */
        public String getTinyPhoto() {
            return tinyPhoto;
        }

        public String getSecurityId() {
            return securityId;
        }
    }

    /**
     * The job a boss's trend is about.
     */
    public static class JobInfoBean implements Serializable {
        /**
         * Fixed id, as in the outer class, for the nested job object.
         */
        private static final long serialVersionUID = 1L;

        private long jobId;
        private String jobName;
        private String securityId;

        public long getJobId() {
            return jobId;
        }

        public String getJobName() {
            return jobName;
        }

        public String getSecurityId() {
            return securityId;
        }
    }
}
