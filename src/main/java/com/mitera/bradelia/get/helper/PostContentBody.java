/*
 * Holds the fields of a user's post as a serializable value object and can turn them into a
 * GetFeed for display. The six-argument constructor fills courseId with an empty string, and
 * toKnowledgePointFeed builds the feed from the stored fields plus a content id and topic name
 * supplied by the caller.
 */
package com.mitera.bradelia.get.helper;

import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostContentBody implements Serializable {
    public final String topicId;
    public final String picUrls;
    public final String title;
    public final String content;
    public final String lid;
    private final PostUserInfoBean userInfoBean;

    public final String courseId;

    public PostContentBody(String topicId, String picUrls, String title, String content, PostUserInfoBean userInfoBean, String lid, String courseId) {
        this.topicId = topicId;
        this.picUrls = picUrls;
        this.title = title;
        this.content = content;
        this.userInfoBean = userInfoBean;
        this.lid = lid;
        this.courseId = courseId;
    }

    public PostContentBody(String topicId, String picUrls, String title, String content, PostUserInfoBean userInfoBean, String lid) {
        // Delegates with an empty courseId, so courseId is never null through this constructor.
        this(topicId, picUrls, title, content, userInfoBean, lid, "");
    }

    /**
     * The id and topic name come from the caller; topic id, user info and content come from this
     * body.
     */
    public GetFeed toKnowledgePointFeed(String contentId, String topicName) {
        GetFeed feed = new GetFeed();
        feed.setContentId(contentId);
        feed.setTopicName(topicName);
        feed.setTopicId(topicId);
        feed.setPostUserInfo(userInfoBean);
        feed.setContent(content);
        // Null or empty picUrls leaves the picture list unset; otherwise the comma-separated
        // string is split, so "a.jpg,b.jpg" yields two PicBeans in that order.
        if (picUrls != null && !"".equals(picUrls)) {
            List<GetFeed.PicBean> picList = new ArrayList<>();
            String[] picArr = picUrls.split(",");
            for (String url : picArr) {
                GetFeed.PicBean bean = new GetFeed.PicBean();
                bean.setUrl(url);
                picList.add(bean);
            }
            feed.setPicList(picList);
        }
        // Marks the feed as the current user's own post.
        feed.setIsSelf(1);
        return feed;
    }
}
