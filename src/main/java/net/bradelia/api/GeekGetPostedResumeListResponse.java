/*
 * Holds one page of job cards for the posted resume list, with hasMore telling whether more pages
 * exist.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekGetPostedResumeListRequest.
 */
public class GeekGetPostedResumeListResponse extends HttpResponse {
    public boolean hasMore;
    public List<ServerJobCardBean> cardList;
}
