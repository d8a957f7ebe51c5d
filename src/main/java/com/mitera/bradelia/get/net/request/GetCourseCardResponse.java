package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * One page of a course's cards (feeds).
 */
public class GetCourseCardResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<GetFeed> list;
    public boolean hasMore;
}
