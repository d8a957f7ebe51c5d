/*
 * Feed-list item for an operation entry. It wraps GetFeed.EMPTY, so getFeed() returns that instead
 * of a server feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.OperationInfo;

public class OperationFeedModel extends FeedModel {
    public final OperationInfo operation;

    public OperationFeedModel(OperationInfo operation) {
        super(GetFeed.EMPTY);
        this.operation = operation;
    }
}
