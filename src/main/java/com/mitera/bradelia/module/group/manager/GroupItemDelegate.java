package com.mitera.bradelia.module.group.manager;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatHolderFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.techwolf.lib.tlog.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out view types, holders and binding of a chat list from its registered factories: the
 * view type of a message is the index of the first factory that handles it. A message no factory
 * handles gets {@link #TYPE_UNKNOWN} and an empty row.
 *
 * @param <D> the message type
 */
public class GroupItemDelegate<D> {
    /** View type of a message that no factory handles. */
    public static final int TYPE_UNKNOWN = -1;

    private static final String TAG = "GroupItemDelegate";

    private final List<ChatHolderFactory> factories = new ArrayList<>();

    /** Replaces the registered factories; a null list leaves none. */
    public void setFactories(List<ChatHolderFactory> list) {
        factories.clear();
        if (list != null) {
            factories.addAll(list);
        }
    }

    @SuppressWarnings("unchecked")
    public int getItemViewType(D item) {
        if (item == null) {
            return TYPE_UNKNOWN;
        }
        for (int i = 0; i < factories.size(); i++) {
            ChatHolderFactory factory = factories.get(i);
            try {
                if (factory != null && factory.canHandle(item)) {
                    return i;
                }
            } catch (ObjectNullPointException e) {
                TLog.error(TAG, "canHandle failed: %s", e.getMessage());
            }
        }
        return TYPE_UNKNOWN;
    }

    public BaseChatGroupHolder createHolder(Context context, int viewType) {
        if (viewType >= 0 && viewType < factories.size() && factories.get(viewType) != null) {
            return factories.get(viewType).createHolder(context);
        }
        return new EmptyHolder(context);
    }

    @SuppressWarnings("unchecked")
    public void bindHolder(BaseChatGroupHolder holder, D prev, D item, int position) {
        if (holder == null || item == null) {
            return;
        }
        try {
            holder.bind(prev, item, position);
        } catch (ObjectNullPointException e) {
            TLog.error(TAG, "bind failed at %d: %s", position, e.getMessage());
        }
    }

    /** The row of a message no factory handles: an empty view. */
    private static class EmptyHolder extends BaseChatGroupHolder<Object> {
        EmptyHolder(Context context) {
            super(context, new View(context));
        }

        @Override
        public void bind(Object prev, Object item, int position) {
        }
    }
}
