package com.mitera.bradelia.module.group.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.group.exception.ObjectNullPointException;

/**
 * A row of a chat list made by a {@link com.mitera.bradelia.module.group.chat.ChatHolderFactory}.
 *
 * @param <D> the message type
 */
public abstract class BaseChatGroupHolder<D> extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseChatGroupHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Shows item at position; prev is the message above it (null for the first row), for the
     * time line between messages.
     */
    public abstract void bind(D prev, D item, int position) throws ObjectNullPointException;
}
