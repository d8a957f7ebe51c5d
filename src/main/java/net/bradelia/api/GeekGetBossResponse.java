/*
 * Reply body for GeekGetBossTagRequest: one page of job cards, job keywords, an optional entry
 * card, resume-refresh and top-bar fields, and a hasMore flag for paging.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerF2EntryCardBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerKeyWordBean;
import net.bradelia.base.HttpResponse;

public class GeekGetBossResponse extends HttpResponse {

    public boolean hasMore;

    public List<ServerKeyWordBean> jobKeyWordList;

    public List<ServerJobCardBean> cardList;

    public String resumeRefreshUrl;

    public boolean showTopBar4Resume;

    public String vipTopBarDesc;

    public ServerF2EntryCardBean itemCard;
}
