/*
 * Holds a list of topics and a showIndex int.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetBannerListRequest.
 */
public class GetBannerListResponse extends HttpResponse {
    /**
     * Topic adds no fields of its own, so each element carries only what BaseServerBean declares.
     */
    public List<GetBannerListResponse.Topic> topicHomeList;
    public int showIndex;

    /**
     * Nested part of GetBannerListResponse.
     */
    public static class Topic extends BaseServerBean {
    }
}
