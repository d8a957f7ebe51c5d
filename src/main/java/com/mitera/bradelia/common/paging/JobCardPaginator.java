package com.mitera.bradelia.common.paging;

import net.bradelia.api.bean.ServerJobCardBean;

/**
 * Keeps job cards unique by job.
 */
public class JobCardPaginator extends CardPaginator<ServerJobCardBean> {
    @Override
    protected Object keyOf(ServerJobCardBean card) {
        return card.jobId;
    }
}
