/*
 * Renders the trailing "more" row of a search section. The holder shows the item's text, and a tap
 * first reports a suggestion click and then calls onAction on its MoreSearchActions.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.MoreSearchActions;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.MoreItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.holder.SuggestHolder;
import com.mitera.bradelia.views.MTextView;

public class MoreGroupRenderer extends SuggestRenderer<MoreItem, MoreGroupRenderer.MoreHolder, MoreSearchActions> {
    public MoreGroupRenderer(Context context, MoreSearchActions actions) {
        super(context, actions);
    }

    @NonNull
    @Override
    public MoreGroupRenderer.MoreHolder createViewHolder(@NonNull ViewGroup parent) {
        return createMoreHolder(parent);
    }

    @NonNull
    public MoreGroupRenderer.MoreHolder createMoreHolder(ViewGroup parent) {
        // getExtra supplies the MoreSearchActions that this holder's taps are sent to.
        return new MoreHolder(inflate(R.layout.item_more, parent, false), getExtra());
    }

    static class MoreHolder extends SuggestHolder<MoreItem, MoreSearchActions> {
        MTextView tipsView;

        MoreHolder(View view, MoreSearchActions callback) {
            super(view, callback);
            tipsView = view.findViewById(R.id.tv_more_tips);
        }

        @Override
        public void setItem(MoreItem data) {
            super.setItem(data);
            // The tips text comes straight from the item, with no highlighting.
            tipsView.setText(data.text);
        }


        @Override
        public void onItemClick(View v) {
            // super calls onSuggestionClick first, so each tap on this row fires both callbacks in
            // that order.
            super.onItemClick(v);
            getActions().onAction();
        }
    }

}
