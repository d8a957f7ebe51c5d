/*
 * Feed model for content type 5; AnswerRenderer also builds one to show an answer's question.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

/**
 * 提问Feed
 *
 */
public class QuestionFeedModel extends FeedModel {
    public QuestionFeedModel(GetFeed feed) {
        super(feed);
    }
}
