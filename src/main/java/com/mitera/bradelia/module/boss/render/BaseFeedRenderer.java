package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.module.boss.entity.FeedItem;
import com.mitera.bradelia.module.boss.holder.AbsFeedHolder;

/**
 * Base of the feed rows of a home page. Each row is the shared feed card (item_home_trends); a
 * renderer whose getLayoutId is not 0 puts that layout into the card's content frame.
 */
public abstract class BaseFeedRenderer<M extends FeedItem, VH extends AbsFeedHolder<M>> extends ExtraDataAdapter<M, VH, FeedRenderer> {

    public BaseFeedRenderer(Context context, FeedRenderer feedRenderer) {
        super(context, feedRenderer);
    }

    /**
     * The layout shown inside the card, or 0 for a text-only card.
     */
    protected abstract int getLayoutId();

    protected abstract VH createHolder(View itemView);

    @Override
    public VH createViewHolder(@NonNull ViewGroup parent) {
        return createHolder(inflateCard(this, getLayoutId(), parent));
    }

    /**
     * Inflates the feed card and, when layoutId is not 0, the content layout into its frame.
     */
    static View inflateCard(ExtraDataAdapter<?, ?, ?> renderer, int layoutId, ViewGroup parent) {
        View card = renderer.inflate(R.layout.item_home_trends, parent, false);
        if (layoutId != 0) {
            ViewGroup content = card.findViewById(R.id.trend_content);
            renderer.inflate(layoutId, content, true);
        }
        return card;
    }
}
