package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * One page of the feeds the user collected, with how many there are and how the count ranks
 * among all users (a percentage).
 */
public class GetMyFeedListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    private List<GetFeed> list;
    private boolean hasMore;
    private int collectCount;
    private int collectRank;

    public List<GetFeed> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getCollectRank() {
        return collectRank;
    }
}
