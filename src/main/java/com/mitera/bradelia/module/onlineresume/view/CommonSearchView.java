/*
 * Shows search suggestions as a list, one row per item with its text (server highlight ranges
 * colored) and its country. Callers feed rows through setItems, which creates the adapter on the
 * first call and afterwards swaps its data and refreshes it. The click listener is kept both on
 * the view and on the adapter, so it reaches the rows whether it is set before or after the first
 * setItems. Tapping a row's text passes that row's item to the listener, and setInputText only
 * hides or shows the list.
 */
package com.mitera.bradelia.module.onlineresume.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

public class CommonSearchView extends ListView {
    private AutoMatchListAdapter adapter;
    private OnMatchWordClickListener listener;

    /**
     * The field covers an adapter not yet created, and an existing adapter gets the listener too,
     * because rows read only the adapter's own field when tapped.
     */
    public void setOnMatchWordClickListener(OnMatchWordClickListener onMatchWordClickListener) {
        this.listener = onMatchWordClickListener;
        if (adapter != null) {
            adapter.listener = onMatchWordClickListener;
        }
    }

    public CommonSearchView(Context context) {
        super(context);
        initView();
    }

    public CommonSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public CommonSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Every constructor runs this, so the view looks the same however it is created; the null
        // divider removes separators between rows.
        this.setCacheColorHint(getContext().getResources().getColor(R.color.cache_Color_Hint));
        this.setSelector(R.color.list_selector);
        this.setDivider(null);
    }

    public void setItems(List<SearchItem> matchingWords) {
        if (adapter == null) {
            // The listener is passed to the adapter here, on the first call; a listener set
            // later is handed to the existing adapter by setOnMatchWordClickListener.
            adapter = new AutoMatchListAdapter(listener, matchingWords);
            setAdapter(adapter);
        } else {
            // Reusing the adapter keeps the listener it already holds; notifyDataSetChanged makes
            // the visible rows redraw with the new list.
            adapter.setData(matchingWords);
            adapter.notifyDataSetChanged();
        }
    }

    private static class AutoMatchListAdapter extends LBaseAdapter {
        /**
         * Resolved once per adapter from the application context, not from the list's own context.
         */
        private int highlightColor = ContextCompat.getColor(App.getAppContext(), R.color.app_green);

        private OnMatchWordClickListener listener;

        private AutoMatchListAdapter(OnMatchWordClickListener listener, List<SearchItem> items) {
            this.listener = listener;
            setData(items);
        }

        static class ViewHolder {
            MTextView content;
            MTextView country;
        }

        @Override
        public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
            return bindView(position, convertView, (SearchItem) item, inflater);
        }

        /**
         * View-holder pattern: a new row is inflated and its two text views are cached in the tag,
         * while a recycled row reuses that holder, so there are no lookups on each scroll.
         */
        public View bindView(final int position, View convertView, final SearchItem item, LayoutInflater layoutInflater) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_common_search_view, null);
                viewHolder.content = convertView.findViewById(R.id.content);
                viewHolder.country = convertView.findViewById(R.id.tv_country);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (item != null) {
                bindText(viewHolder, item);
                // A new click listener is made on every bind and captures this row's item, so a
                // recycled row reports the item it now shows. The listener field is read at click
                // time, so one set after binding still takes effect.
                viewHolder.content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMatchWordClick(item);
                        }
                    }
                });
                viewHolder.country.setText(item.country);
            }
            return convertView;
        }

        // Shows the item text, with the server's highlight ranges colored when present.
        private void bindText(ViewHolder viewHolder, SearchItem item) {
            if (item == null) {
                return;
            }
            List<ServerHighlightListBean> highlights = item.getHighlights();
            // A null or empty highlight list falls back to plain text, e.g. a list of size 0 leads
            // to setText(item.getText()).
            if (highlights != null && highlights.size() > 0) {
                SpannableStringBuilder text = AvatarLoader.buildHighlightText(item.getText(), highlights, highlightColor);
                viewHolder.content.setText(text);
            } else {
                viewHolder.content.setText(item.getText());
            }
        }
    }

    /**
     * Data holder for one row, with public fields and setters that only assign. The adapter reads
     * text, country and highlights; id is carried to the listener with the item.
     */
    public static class SearchItem {
        public String text;
        public String country;
        public long id;
        public List<ServerHighlightListBean> highlights;

        public void setCountry(String country) {
            this.country = country;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setHighlights(List<ServerHighlightListBean> highlights) {
            this.highlights = highlights;
        }

        public String getText() {
            return text;
        }

        public long getId() {
            return id;
        }

        public List<ServerHighlightListBean> getHighlights() {
            return highlights;
        }
    }

    /**
     * Called from a click on the row's content view, with that row's item.
     */
    public interface OnMatchWordClickListener {
        void onMatchWordClick(SearchItem item);
    }

    /**
     * Only visibility follows the input text; the rows themselves are left unchanged.
     */
    public void setInputText(String text) {
        if (LText.empty(text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
