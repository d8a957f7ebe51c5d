package com.mitera.bradelia.common.paging;

import net.bradelia.api.bean.ServerGeekListBean;

/**
 * Keeps the candidates of the refined list unique by candidate and job wish.
 */
public class RefinedGeekPaginator extends CardPaginator<ServerGeekListBean> {
    @Override
    protected Object keyOf(ServerGeekListBean card) {
        return card.userId + "_" + card.expectId;
    }
}
