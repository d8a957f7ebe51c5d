/*
 * Common base for the search renderers. It ties an item type, a SuggestHolder subtype and an
 * action callback type together, and hands the callback to ExtraDataAdapter, from which subclasses
 * pass it to each holder.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.renderer;

import android.content.Context;

import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchActions;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.SearchItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.holder.SuggestHolder;

public abstract class SuggestRenderer<M extends SearchItem, VH extends SuggestHolder<M, I>, I extends SearchActions> extends ExtraDataAdapter<M, VH, I> {
    public SuggestRenderer(Context context, I searchActions) {
        super(context, searchActions);
    }
}
