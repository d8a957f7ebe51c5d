/*
 * Binds one related-search row: bind takes the row's word list, falls back to its terms and then
 * to an empty list. It gives the grid a fresh TermsAdapter carrying the row's lid, and shows the
 * more text only when hasMore is set. Each word cell, when tapped, passes its word and that lid to
 * the listener given at construction.
 */
package com.mitera.bradelia.module.commend.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.SearchTermBean;
import com.mitera.bradelia.module.commend.model.SearchPositionListener;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of related search words inside the job search result: the words in a grid of three;
 * a click on a word searches it (SearchPositionListener.onRelatedWordClick with the row's lid).
 */
public class SearchTermsView {
    private static final int COLUMNS = 3;

    private final RecyclerView termsContainer;
    private final MTextView moreText;
    private final SearchPositionListener listener;

    public SearchTermsView(View view, SearchPositionListener listener) {
        this.listener = listener;
        termsContainer = view.findViewById(R.id.search_terms_container);
        // With nested scrolling off, the grid does not take part in nested scrolling with the list
        // that holds this row.
        termsContainer.setNestedScrollingEnabled(false);
        termsContainer.setLayoutManager(new GridLayoutManager(view.getContext(), COLUMNS));
        moreText = view.findViewById(R.id.moreRecoText);
    }

    /** Shows the words of the row (its word list, else its terms). */
    public void bind(SearchTermBean termBean) {
        List<String> words = termBean.wordList != null ? termBean.wordList : termBean.terms;
        // A new adapter on every bind means a reused row never keeps the previous row's words or
        // lid; null words give an empty grid.
        termsContainer.setAdapter(new TermsAdapter(words == null ? new ArrayList<String>() : words, termBean.lid));
        moreText.setVisibility(termBean.hasMore ? View.VISIBLE : View.GONE);
    }

    private class TermsAdapter extends RecyclerView.Adapter<TermHolder> {
        private final List<String> words;
        private final String lid;

        TermsAdapter(List<String> words, String lid) {
            this.words = words;
            this.lid = lid;
        }

        @NonNull
        @Override
        public TermHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TermHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_term, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TermHolder holder, int position) {
            // The click listener captures this cell's own word and is replaced on each bind, so a
            // recycled cell never reports an older word.
            final String word = words.get(position);
            holder.textView.setText(word);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener a tap does nothing.
                    if (listener != null) listener.onRelatedWordClick(word, lid);
                }
            });
        }

        @Override
        public int getItemCount() {
            return words.size();
        }
    }

    private static class TermHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TermHolder(View itemView) {
            super(itemView);
            // The root of item_search_term must be a TextView; any other root throws
            // ClassCastException here.
            textView = (TextView) itemView;
        }
    }
}
