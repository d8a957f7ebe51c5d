/*
 * Shows the search-word panel as a RecyclerView list that mixes four kinds of row: keyword-chip
 * rows, scene rows, suggestion rows and an embedded search-history view. updateWords fills the
 * shared searchWords list, getItemViewType maps each SearchWordBean to a row kind, and
 * onCreateViewHolder and onBindViewHolder branch on that same kind. Every tap, whether on a chip,
 * the delete button, a scene word or a history query, goes to the single LevelClickListener. The
 * static flags GeekSearchActivity.showNewHistory and fromCompany are read at type and bind time,
 * so they decide how history rows appear.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.module.commend.activity.advanced.module.SearchHistoryViewGeek;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.commend.listener.LevelClickListener;
import com.mitera.bradelia.module.commend.entity.SearchWordBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

public class PopWordAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    /**
     * Owned by the adapter. It is only emptied or refilled through updateWords and never replaced,
     * so getItem and getItemCount always read the same instance.
     */
    private List<SearchWordBean> searchWords = new ArrayList<>();

    private LevelClickListener mListener;
    /**
     * Stays null when the two-argument constructor is used. HistoryNewHistoryHolder passes it on
     * to every SearchHistoryViewGeek it creates.
     */
    private SearchHistoryGeekHelper historyHelper;

    public PopWordAdapter2(Activity mActivity, LevelClickListener listener) {
        this.mActivity = mActivity;
        mListener = listener;
    }

    public PopWordAdapter2(Activity mActivity, LevelClickListener listener, SearchHistoryGeekHelper helper) {
        this.mActivity = mActivity;
        mListener = listener;
        this.historyHelper = helper;
    }

    /**
     * Replaces the whole content rather than appending. A null or empty list leaves the adapter
     * with no rows.
     */
    public void updateWords(List<SearchWordBean> words) {
        this.searchWords.clear();
        if (!LList.isEmpty(words)) {
            this.searchWords.addAll(words);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Any type other than 1, 2 or 3 falls through to the history holder. That covers 4 and
        // also the default type that getItemViewType returns for a null item.
        if (type == 1) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_word, parent, false);
            return new SearchWordViewHolder(view);
        } else if (type == 3) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_word_scene, parent, false);
            return new SceneViewHolder(view);
        } else if (type == 2) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_word_suggestion, parent, false);
            return new SuggestionViewHolder(view);
        } else {
            LinearLayout layout = new LinearLayout(mActivity);
            return new HistoryNewHistoryHolder(layout);//默认返回
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Precedence is history, then scene, then suggestion. For example, a bean with both
        // isHistory and isScene true gives 1, or 4 when showNewHistory is set, and never 3.
        SearchWordBean data = getItem(position);
        if (data == null) {
            return super.getItemViewType(position);
        }
        if (data.isHistory) {
            if (GeekSearchActivity.showNewHistory) {
                return 4;
            }
            return 1;
        } else if (data.isScene) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed here instead of read from the holder. The cast in each branch
        // therefore relies on showNewHistory not changing between create and bind.
        int type = getItemViewType(position);
        // A null item gets no binding, so its holder keeps whatever it last showed.
        SearchWordBean data = getItem(position);
        if (data == null) {
            return;
        }
        if (type == 1) {
            SearchWordViewHolder holder = (SearchWordViewHolder) viewHolder;

            holder.title.setText(data.title);
            // Type 1 is only chosen for history beans, so in this branch the delete button ends up
            // visible.
            holder.deleteButton.setVisibility(data.isHistory ? View.VISIBLE : View.GONE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onDeleteHistory();
                    }
                }
            });
            // Holders are recycled, so the chips from a previous binding are removed before this
            // item's words are added.
            holder.words.removeAllViews();
            // Null entries are skipped. A null itemList itself is not guarded.
            for (LevelBean bean : data.itemList) {
                if (bean == null) continue;
                MTextView textView = createWordView(bean, data.isHistory);
                holder.words.addView(textView);
            }
        } else if (type == 3) {
            SceneViewHolder holder = (SceneViewHolder) viewHolder;
            // A fresh inner adapter and a horizontal layout manager are created on every bind of a
            // scene row, and the scene words go into that nested list.
            GeekSearchWordItemAdapter adapter = new GeekSearchWordItemAdapter(mActivity, mListener);
            holder.wordList.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.wordList.setLayoutManager(manager);
            adapter.setLevels(data.itemList);
        } else if (type == 2) {
            SuggestionViewHolder holder = (SuggestionViewHolder) viewHolder;
            holder.title.setText(data.title);
            holder.words.removeAllViews();
            for (LevelBean bean : data.itemList) {
                if (bean == null) continue;
                // Suggestion beans are never history here, so their chips always report through
                // onWordClick.
                MTextView textView = createWordView(bean, data.isHistory);
                holder.words.addView(textView);
            }
        } else if (type == 4) {
            HistoryNewHistoryHolder holder = (HistoryNewHistoryHolder) viewHolder;
            bindHistoryHolder(holder);
        }
    }

    private void bindHistoryHolder(HistoryNewHistoryHolder holder) {
        // The company flag is set before loadHistory so the history view loads with the current
        // mode.
        holder.historyView.setFromCompany(GeekSearchActivity.fromCompany);
        holder.historyView.setOnHistoryItemClickListener(query -> {
            onHistoryQuery(query);
        });
        holder.historyView.loadHistory();
    }

    /**
     * Unlike the other callbacks, this one calls mListener without checking it for null.
     */
    private void onHistoryQuery(SearchHistoryGeekHelper.Query query) {
        mListener.onHistoryQueryClick(query);
    }

    /**
     * Builds one rounded chip whose text is bean.name shortened by StringUtils2.ellipsize with a
     * limit of 20. isHistory decides which listener method a tap reaches, onHistoryWordClick or
     * onWordClick.
     */
    private MTextView createWordView(final LevelBean bean, final boolean isHistory) {
        int paddingVertical = DensityUtils.dp2px(mActivity, 6.0F);
        int paddingHorizontal = DensityUtils.dp2px(mActivity, 14.0F);

        MTextView word = new MTextView(mActivity);
        word.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        word.setTextColor(ContextCompat.getColor(mActivity, R.color.text_c6));
        word.setBackgroundResource(R.drawable.bg_hot_word_with_corner);
        word.setText(StringUtils2.ellipsize(bean.name, 20));
        word.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    if (isHistory) {
                        mListener.onHistoryWordClick(bean);
                    } else {
                        mListener.onWordClick(bean);
                    }
                }
            }
        });
        return word;
    }

    private SearchWordBean getItem(int position) {
        return LList.getElement(searchWords, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(searchWords);
    }

    static class SearchWordViewHolder extends RecyclerView.ViewHolder {
        MTextView title;
        FlexboxLayout words;
        ImageView deleteButton;

        SearchWordViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            words = itemView.findViewById(R.id.fl_words);
            deleteButton = itemView.findViewById(R.id.iv_action_delete);
        }
    }

    static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        MTextView title;
        FlexboxLayout words;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            words = itemView.findViewById(R.id.fl_words);
        }
    }

    static class SceneViewHolder extends RecyclerView.ViewHolder {
        RecyclerView wordList;

        SceneViewHolder(View itemView) {
            super(itemView);
            wordList = itemView.findViewById(R.id.rv_words);
        }
    }

    /**
     * Not static, because it reads mActivity and historyHelper from the adapter. It wraps a newly
     * built SearchHistoryViewGeek in a plain LinearLayout that is created in code rather than
     * inflated.
     */
    class HistoryNewHistoryHolder extends RecyclerView.ViewHolder {
        SearchHistoryViewGeek historyView;

        public HistoryNewHistoryHolder(LinearLayout itemView) {
            super(itemView);
            historyView = new SearchHistoryViewGeek(mActivity);
            historyView.setmHelper(historyHelper);
            itemView.addView(historyView);
        }
    }
}
