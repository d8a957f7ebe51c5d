/*
 * Base renderer that stores a config object of type C for each renderer and binds each item by
 * handing it to the holder's own bind method.
 */
package com.mitera.hunter.component.homepage.adapter.render;

import android.content.Context;

import com.mitera.hunter.component.homepage.adapter.AbsHolder;
import com.mitera.hunter.component.homepage.adapter.BaseRenderer;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;
import com.zalsara.lbase.util.L;

/**
 * Renderer基础类
 */
public abstract class BaseHolderRenderer<M extends HunterHomeItemModel, VH extends AbsHolder<M>, C> extends BaseRenderer<M, VH> {
    private static final String TAG = BaseHolderRenderer.class.getSimpleName();

    private final C config;

    public BaseHolderRenderer(Context context, C config) {
        super(context);
        this.config = config;
    }

    @Override
    public void bindViewHolder(M item, VH holder) {
        // Any exception thrown by the holder's bind is caught here. Its message goes to L.e with
        // TAG, so the exception never reaches whoever called bindViewHolder.
        try {
            holder.bind(item);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }
}
