/*
 * Abstract base that gives every feed-item renderer the same outer frame. It names the shared
 * layout get_item_get_feed and its fl_topic container, and subclasses supply their own item layout
 * and holder. The package-private constructor limits subclasses to this package.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;

import com.mitera.bradelia.common.adapter.ContainerAdapter;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.FeedModel;

/**
 * 对内容项 renderer 的包装，统一下整体的结构框架，供 renderer 重用。
 */
public abstract class FeedRenderer<M extends FeedModel, VH extends AbstractGetHolder<M>>
        extends ContainerAdapter<M, VH, FeedActionListener> {

    FeedRenderer(Context context, FeedActionListener adapter) {
        super(context, adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.get_item_get_feed;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_topic;
    }
}
