/*
 * Shows company suggestion rows for a typed keyword, can colour the matched parts of each name,
 * and reports taps to a listener. Submitted lists are diffed on a shared background executor. Rows
 * match by comId but are never reported as having the same content, so every kept row is rebound.
 * Binding clears the name, then takes the highlighted or plain path, then attaches a click that
 * passes on the bean and its bound position.
 */
package com.mitera.hunter.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;
import com.mitera.hunter.common.SpanUtils;
import com.mitera.hunter.common.listener.ProxyComSuggestListener;
import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;
import com.mitera.hunter.net.bean.HunterProxyComSuggestBean;
import com.zalsara.lbase.util.LList;

public class HAutoMatchAdapter extends ListAdapter<HunterProxyComSuggestBean, HAutoMatchViewHolder> {

    /**
     * Chooses between bindHighlighted and bindPlain in onBindViewHolder.
     */
    private boolean highlightEnabled = true;
    private int highlightColor;

    /**
     * setKeyword stores null as an empty string; while it is empty, bindHighlighted shows the
     * plain name.
     */
    private String keyword;

    private ProxyComSuggestListener matchListener;

    public HAutoMatchAdapter(@NonNull Context context) {
        super(new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<HunterProxyComSuggestBean>() {
                @Override
                public boolean areItemsTheSame(@NonNull HunterProxyComSuggestBean oldItem,
                                               @NonNull HunterProxyComSuggestBean newItem) {
                    // Two items count as the same suggestion when their comId values are equal, so
                    // a reordered list moves rows instead of recreating them.
                    return sameComId(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull HunterProxyComSuggestBean oldItem,
                                                  @NonNull HunterProxyComSuggestBean newItem) {
                    return sameContents(oldItem, newItem);
                }

                public boolean sameComId(@NonNull HunterProxyComSuggestBean oldItem,
                                         @NonNull HunterProxyComSuggestBean newItem) {
                    return oldItem.comId == newItem.comId;
                }

                public boolean sameContents(@NonNull HunterProxyComSuggestBean oldItem,
                                            @NonNull HunterProxyComSuggestBean newItem) {
                    // Returning false makes DiffUtil report every kept item as changed, so its row
                    // is rebound on each submission and shows the current keyword and highlight
                    // list.
                    return false;
                }
        }).setBackgroundThreadExecutor(ContactsTaskExecutor.getExecutor()).build());

        // Resolved once here, so every highlighted bind reuses the same colour int.
        highlightColor = ContextCompat.getColor(context, R.color.hunter_color_37C2BC);
    }

    @NonNull
    @Override
    public HAutoMatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.hunter_item_match_word, parent, false);
        return new HAutoMatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HAutoMatchViewHolder holder, int position) {
        final HunterProxyComSuggestBean bean = getItem(position);
        if (bean == null) return;
        // Cleared first, so a recycled row without highlightItem shows no stale name.
        holder.nameView.setText("");

        if (this.highlightEnabled) {
            bindHighlighted(holder, bean);
        } else {
            bindPlain(holder, bean);
        }

        // The listener receives the bean and the position this row had when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchListener != null) {
                    matchListener.onSuggestSelected(bean, position);
                }
            }
        });
    }

    public void setOnMatchWordClickListener(ProxyComSuggestListener listener) {
        this.matchListener = listener;
    }

    /**
     * Rows are not rebound here; the new keyword only affects rows bound after this call.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    private void bindPlain(HAutoMatchViewHolder holder, HunterProxyComSuggestBean bean) {
        if (bean != null && bean.highlightItem != null) {
            holder.nameView.setText(bean.highlightItem.name);
        }
    }

    private void bindHighlighted(HAutoMatchViewHolder holder, HunterProxyComSuggestBean bean) {
        if (bean == null || bean.highlightItem == null) return;

        String name = bean.highlightItem.name;

        // Example: name "Acme" with an empty keyword is shown as plain "Acme". With a non-empty
        // keyword and a non-empty highlightList, SpanUtils builds the styled name in
        // highlightColor. The ranges come from highlightList; the keyword only decides whether
        // highlighting is attempted.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(keyword)) {
            holder.nameView.setText(name);
        } else if (LList.isEmpty(bean.highlightItem.highlightList)) {
            holder.nameView.setText(name);
        } else {
            holder.nameView.setText(SpanUtils.buildHighlight(name, bean.highlightItem.highlightList, highlightColor));
        }
    }

}
