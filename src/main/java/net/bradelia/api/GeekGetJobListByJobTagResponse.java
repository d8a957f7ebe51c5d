/*
 * Holds one page of job cards for a job tag, with hasMore telling whether another page can be
 * fetched.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekGetJobListByJobTagRequest.
 */
public class GeekGetJobListByJobTagResponse extends HttpResponse {
    public boolean hasMore;
    public List<ServerJobCardBean> cardList;
}
