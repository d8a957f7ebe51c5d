package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * One page of the answers to a question, and whether more pages follow.
 */
public class GetAnswerFeedResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<GetFeed> list;
    public boolean hasMore;
}
