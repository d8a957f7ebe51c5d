/*
 * Holds one content post in private fields that are read through getters. Its content is a list of
 * ContentBean title and description pairs, and its tags are a list of integers. Only the like flag
 * and the like count have setters. Through this class's API, those two are therefore the only
 * values that can change after the bean is filled.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ContentListBean extends BaseServerBean {
    private String title;
    private String userName;
    private String userTitle;
    private long id;
    private boolean editPermit;
    private boolean deletePermit;
    private String headPic;
    /**
     * Has no initializer, so it is null unless the reply fills it.
     */
    private List<ContentBean> content;
    private int status;
    private String forwardUrl;
    private int likeCount;
    private int seeCount;
    private boolean like;
    private String pics;
    private List<Integer> tags;

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public long getId() {
        return id;
    }

    public boolean isEditPermit() {
        return editPermit;
    }

    public boolean isDeletePermit() {
        return deletePermit;
    }

    public String getHeadPic() {
        return headPic;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getSeeCount() {
        return seeCount;
    }

    public boolean isLike() {
        return like;
    }

    public String getPics() {
        return pics;
    }

    public List<Integer> getTags() {
        return tags;
    }

    /**
     * Changes only the flag and leaves likeCount alone, so call setLikeCount as well to keep the
     * two in step. For example, turning like from false to true with a count of 4 needs
     * setLikeCount(5).
     */
    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * Stores the value as given with no bounds check, so a negative count is kept as is.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
