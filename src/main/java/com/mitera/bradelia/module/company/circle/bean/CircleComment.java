package com.mitera.bradelia.module.company.circle.bean;

import com.mitera.bradelia.base.BaseEntity;

import java.util.List;

/**
 * A comment (or a reply to one) on a circle post or an answer. A top-level comment has root id
 * 0 and carries its replies.
 */
public class CircleComment extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private int commentId;
    private int rootCommentId;
    private long topicId;
    private long userId;
    private String encryptUserId;
    /** 0 job seeker, 1 boss. */
    private int identity;
    private UserInfoBean userInfo;
    private String content;
    private int commentType;
    private String replyUserName;
    private int likeStatus;
    private int likeNum;
    private List<CircleComment> subCommentList;
    /** Whether the comment is marked (it was opened from a notice); kept on the client. */
    private transient boolean highlight;

    public int getCommentId() {
        return commentId;
    }

    public int getRootCommentId() {
        return rootCommentId;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getUserId() {
        return userId;
    }

    public String getEncryptUserId() {
        return encryptUserId;
    }

    public int getIdentity() {
        return identity;
    }

    /** Whether a job seeker wrote it. */
    public boolean isGeekFeed() {
        return identity == 0;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getContent() {
        return content;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public List<CircleComment> getSubCommentList() {
        return subCommentList;
    }

    public boolean isHeightLight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}
