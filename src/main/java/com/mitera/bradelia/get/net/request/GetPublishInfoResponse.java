/*
 * Parsed publish info: placeholder text for the input box, a view count, the topic's id and name,
 * and a PostUserInfoBean with user details.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.PostUserInfoBean;

import net.bradelia.base.HttpResponse;

public class GetPublishInfoResponse extends HttpResponse {

    /**
     * 文本框占位符
     */
    public String contentPlaceholder;

    /**
     * 浏览次数
     */
    public int seeCount;

    /**
     * string 话题ID
     */
    public String topicId;

    /**
     * 话题名称
     */
    public String topicName;

    /**
     * 用户信息
     */
    public PostUserInfoBean userInfo;
}
