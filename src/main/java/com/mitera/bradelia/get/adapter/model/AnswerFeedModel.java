/*
 * Feed model for text feeds that carry question info; it adds nothing to FeedModel.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class AnswerFeedModel extends FeedModel {
    public AnswerFeedModel(GetFeed feed) {
        super(feed);
    }
}
