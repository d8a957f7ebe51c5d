package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.OperationInfo;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * One page of a topic's (or the home) feed: the feeds, the operation cards mixed into them, the
 * topic's name, whether the user follows it and whether the user has asked a question in it.
 */
public class GetFeedListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    private List<GetFeed> list;
    private List<OperationInfo> operationInfoList;
    private boolean hasMore;
    private String topicName;
    private boolean focused;
    private boolean hasPubQuestion;
    private boolean hasPubKnowldge;

    public List<GetFeed> getList() {
        return list;
    }

    public List<OperationInfo> getOperationInfoList() {
        return operationInfoList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isFocused() {
        return focused;
    }

    public boolean hasPubQuestion() {
        return hasPubQuestion;
    }

    public boolean hasPubKnowldge() {
        return hasPubKnowldge;
    }
}
