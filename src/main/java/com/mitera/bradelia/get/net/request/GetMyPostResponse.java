/*
 * Result of the post list call: a page of GetFeed items, a hasMore flag and the postType.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetMyPostResponse extends HttpResponse {

    /**
     * 列表数据
     */
    public List<GetFeed> list;
    public boolean hasMore;
    public int postType;
}
