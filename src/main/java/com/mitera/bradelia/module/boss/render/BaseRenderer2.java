package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;

/**
 * Base of the row renderers that take any extra value (mostly the FeedRenderer of a home page) and
 * build each row's holder through createHolder.
 */
public abstract class BaseRenderer2<E> extends ExtraDataAdapter<AdapterItem, AbsHolder<AdapterItem>, E> {

    public BaseRenderer2(Context context, E extra) {
        super(context, extra);
    }

    public abstract AbsHolder createHolder(ViewGroup parent);

    @SuppressWarnings("unchecked")
    @Override
    public AbsHolder<AdapterItem> createViewHolder(@NonNull ViewGroup parent) {
        return createHolder(parent);
    }
}
