package com.mitera.bradelia.common.paging;

import net.bradelia.api.bean.ServerGeekCardBean;

/**
 * Keeps candidate cards unique by candidate and job wish.
 */
public class GeekCardPaginator extends CardPaginator<ServerGeekCardBean> {
    @Override
    protected Object keyOf(ServerGeekCardBean card) {
        return card.geekId + "_" + card.expectId;
    }
}
