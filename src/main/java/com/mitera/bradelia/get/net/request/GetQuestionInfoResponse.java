package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.PostUserInfoBean;

import net.bradelia.base.HttpResponse;

/**
 * The question the user is about to answer: its title, the answer box's placeholder, its topic
 * and the user the answer is posted as.
 */
public class GetQuestionInfoResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String questionTitle;
    public String answerPlaceholder;
    public String topicName;
    public PostUserInfoBean userInfo;
}
