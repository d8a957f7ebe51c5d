package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;

/**
 * Base of the boss home page section renderers: keeps the page's BossInfoCallback and builds each
 * row's holder through createHolder.
 */
public abstract class BaseRenderer<M extends AdapterItem, VH extends AbsHolder<M>> extends ExtraDataAdapter<M, VH, BossInfoCallback> {

    public BaseRenderer(Context context, BossInfoCallback callback) {
        super(context, callback);
    }

    /**
     * The page the rows act on.
     */
    public BossInfoCallback getCallback() {
        return getExtra();
    }

    public abstract VH createHolder(ViewGroup parent);

    @Override
    public VH createViewHolder(@NonNull ViewGroup parent) {
        return createHolder(parent);
    }
}
