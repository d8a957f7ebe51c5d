package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.module.boss.entity.FeedItem;
import com.mitera.bradelia.module.boss.holder.AbsTopicHolder;

/**
 * Base of the feed rows shown as topic cards, with author, like and comment. Each row is the
 * shared feed card; a renderer whose getLayoutId is not 0 puts that layout into its content frame.
 */
public abstract class TopicRenderer<M extends FeedItem, VH extends AbsTopicHolder<M>> extends ExtraDataAdapter<M, VH, FeedRenderer> {

    public TopicRenderer(Context context, FeedRenderer feedRenderer) {
        super(context, feedRenderer);
    }

    public FeedRenderer getFeedRenderer() {
        return getExtra();
    }

    /**
     * The layout shown inside the card, or 0 for a text-only card.
     */
    protected abstract int getLayoutId();

    protected abstract VH createViewHolder(View itemView);

    @Override
    public VH createViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(BaseFeedRenderer.inflateCard(this, getLayoutId(), parent));
    }
}
