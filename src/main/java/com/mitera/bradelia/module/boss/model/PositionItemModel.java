package com.mitera.bradelia.module.boss.model;

import com.mitera.bradelia.common.adapter.AdapterItem;

import net.bradelia.api.bean.ServerJobItemBean;

/**
 * A row of the list of positions a boss is hiring for.
 */
public class PositionItemModel implements AdapterItem {

    public final ServerJobItemBean bean;

    public PositionItemModel(ServerJobItemBean bean) {
        this.bean = bean;
    }
}
