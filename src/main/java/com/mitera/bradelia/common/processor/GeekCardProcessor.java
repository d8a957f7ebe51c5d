package com.mitera.bradelia.common.processor;

import net.bradelia.api.bean.ServerGeekCardBean;

/**
 * The rows of candidate cards, unique by candidate and job wish.
 */
public class GeekCardProcessor extends ListDataProcessor<ServerGeekCardBean> {
    @Override
    protected Object keyOf(ServerGeekCardBean item) {
        return item.geekId + "_" + item.expectId;
    }
}
