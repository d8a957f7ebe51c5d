/*
 * One page of boss cards plus a flag that tells whether more pages follow.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBossCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetSchoolBossRequest.
 */
public class GetSchoolBossResponse extends HttpResponse {
    /**
     * May be null or empty on the last page.
     */
    public List<ServerBossCardBean> bossCardList;
    /**
     * Read together with the list to decide whether to load again.
     */
    public boolean hasMore;
}
