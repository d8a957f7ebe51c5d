package com.mitera.bradelia.common.processor;

import net.bradelia.api.bean.ServerGeekListBean;

/**
 * The rows of the refined candidate list, unique by candidate and job wish.
 */
public class GeekListProcessor extends ListDataProcessor<ServerGeekListBean> {
    @Override
    protected Object keyOf(ServerGeekListBean item) {
        return item.userId + "_" + item.expectId;
    }
}
