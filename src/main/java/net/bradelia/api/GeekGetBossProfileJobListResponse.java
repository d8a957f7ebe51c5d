/*
 * Holds one page of job items from a boss profile, with hasMore for paging.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerJobItemBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekGetBossProfileJobListRequest and JobListPreviewRequest.
 */
public class GeekGetBossProfileJobListResponse extends HttpResponse {
    public boolean hasMore;
    public List<ServerJobItemBean> jobCardList;
    /**
     * Read from the reply on its own; nothing here ties it to the size of jobCardList.
     */
    public int jobNumber;
}
