/*
 * Home page adapter built on RendererRecyclerViewAdapter. The constructor passes the items and
 * context to the base class, then registers two renderers, one for position distribution and one
 * for target customers. Both share the caller's render callback and distribution id.
 */
package com.mitera.hunter.component.homepage.adapter;

import android.content.Context;

import com.mitera.bradelia.module.boss.render.FeedRenderer;
import com.mitera.hunter.component.homepage.adapter.render.HunterPositionDistributeRenderer;
import com.mitera.hunter.component.homepage.adapter.render.HunterTargetCustomerRenderer;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;

import java.util.List;

/**
 * 首页Adapter
 *
 */
public class HunterHomeServerAdapter extends RendererRecyclerViewAdapter {

    /**
     * Stored only here. The renderers get their own copy through their constructors.
     */
    private long distributeId;

    /**
     * Adds no methods of its own. It gives FeedRenderer a name inside this adapter for the
     * callback passed to the renderers.
     */
    public interface RenderCallback extends FeedRenderer {

    }

    public HunterHomeServerAdapter(List<HunterHomeItemModel> items,Context context, RenderCallback renderCallback, long distributeId) {
        super(items, context);
        this.distributeId = distributeId;
        addRenderer(new HunterPositionDistributeRenderer(context, renderCallback, distributeId));
        addRenderer(new HunterTargetCustomerRenderer(context, renderCallback, distributeId));
    }

}
