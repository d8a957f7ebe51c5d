package com.mitera.bradelia.module.boss.holder;

import android.view.View;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;

/**
 * Row holder of the boss home page sections (the rows BaseRenderer builds).
 */
public abstract class AbsBossInfoHolder<M extends AdapterItem> extends AbsHolder<M> {

    public AbsBossInfoHolder(View itemView) {
        super(itemView);
    }
}
