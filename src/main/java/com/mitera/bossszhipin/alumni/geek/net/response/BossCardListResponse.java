package com.mitera.bossszhipin.alumni.geek.net.response;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * One page of the bosses from the job seeker's school.
 */
public class BossCardListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<BossCardBean> bossCardList;
    public boolean hasMore;
}
