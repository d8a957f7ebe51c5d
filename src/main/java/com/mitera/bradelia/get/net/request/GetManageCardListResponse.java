package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * One page of the cards of a course the user manages, with their total and whether new cards show on their own.
 */
public class GetManageCardListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<GetFeed> list;
    public boolean hasMore;
    public int totalCount;
    /** 1 when new cards are shown without the user's action. */
    public int isNewAutoShow;
}
