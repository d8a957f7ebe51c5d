/*
 * Base holder for search suggestion rows: it keeps the action callback and sends a tap anywhere on
 * the row to onItemClick, which reports it via onSuggestionClick.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.holder;

import android.view.View;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchActions;

public class SuggestHolder<M extends AdapterItem, L extends SearchActions> extends AbsHolder<M> {

    private final L actions;

    public SuggestHolder(View itemView, L actions) {
        super(itemView);
        itemView.setOnClickListener(this::onItemClick);
        this.actions = actions;
    }

    /**
     * Final, so subclasses cannot override it; they handle row taps in onItemClick instead.
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
    }

    public L getActions() {
        return actions;
    }

    public void onItemClick(View v) {
        actions.onSuggestionClick();
    }
}
