/*
 * Fixes BaseHolderRenderer's config type to FeedRenderer, so the hunter home renderers pass only a
 * context and a FeedRenderer, and the FeedRenderer is kept as their config.
 */
package com.mitera.hunter.component.homepage.adapter.render;

import android.content.Context;

import com.mitera.bradelia.module.boss.render.FeedRenderer;
import com.mitera.hunter.component.homepage.adapter.AbsHolder;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;

/**
 * Renderer基础类
 */
public abstract class BaseRenderer<M extends HunterHomeItemModel, VH extends AbsHolder<M>> extends BaseHolderRenderer<M, VH, FeedRenderer> {
    public BaseRenderer(Context context, FeedRenderer feedRenderer) {
        super(context, feedRenderer);
    }
}
