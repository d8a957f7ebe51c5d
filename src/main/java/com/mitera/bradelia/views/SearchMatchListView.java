/*
 * Keeps its own list of suggestions with nulls dropped, plus an inner BaseAdapter that reads that
 * list and the typed text each time a row is built. setData, setUserInput and refresh all just
 * notify the adapter, so rows are rebuilt from the current state. Each row is a single MTextView
 * whose text comes from highlight, which colours the server's marked ranges or, when there are
 * none, the first place the typed text occurs in the name. Item clicks are passed to the listener
 * with the suggestion and its position.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.mitera.bradelia.module.commend.listener.MatchWordClickListener;

import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions that match what the user types: one row per suggestion, with the parts the
 * server marked (or, without marks, the typed text) highlighted. A tap hands the suggestion to
 * the listener.
 */
public class SearchMatchListView extends ListView {

    /**
     * One colour for both the server's marks and the typed-text fallback.
     */
    private static final int HIGHLIGHT = Color.parseColor("#15B3B3");

    private final List<ServerHlShotDescBean> items = new ArrayList<>();
    private final MatchAdapter adapter = new MatchAdapter();
    private String userInput = "";
    private MatchWordClickListener listener;

    public SearchMatchListView(Context context) {
        super(context);
        init();
    }

    public SearchMatchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchMatchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            // Clicks at positions outside the suggestion list are ignored.
            if (listener != null && position >= 0 && position < items.size()) {
                listener.onMatchWordClick(items.get(position), position);
            }
        });
    }

    public void setOnMatchWordClickListener(MatchWordClickListener listener) {
        this.listener = listener;
    }

    /** The suggestions to show. */
    public void setData(List<ServerHlShotDescBean> data) {
        // Copies the data so later changes to the caller's list do not reach the adapter without a
        // notify.
        items.clear();
        if (data != null) {
            for (ServerHlShotDescBean bean : data) {
                if (bean != null) {
                    items.add(bean);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** The typed text, highlighted in suggestions that carry no marks of their own. */
    public void setUserInput(String input) {
        // Null becomes empty, which turns the typed-text fallback in highlight off.
        this.userInput = input == null ? "" : input;
        adapter.notifyDataSetChanged();
    }

    /** Draws the rows again. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Colours each server mark whose range lies inside the name (start >= 0, end > start, end <=
     * length) and skips any other mark. With name "Android developer" and a mark 0..7, "Android"
     * is coloured. A null name is shown as empty text.
     */
    CharSequence highlight(ServerHlShotDescBean bean) {
        String name = bean.name == null ? "" : bean.name;
        SpannableString text = new SpannableString(name);
        boolean marked = false;
        if (bean.highlightList != null) {
            for (ServerHighlightListBean mark : bean.highlightList) {
                if (mark != null && mark.startIndex >= 0 && mark.endIndex > mark.startIndex && mark.endIndex <= name.length()) {
                    text.setSpan(new ForegroundColorSpan(HIGHLIGHT), mark.startIndex, mark.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    marked = true;
                }
            }
        }
        // Only used when no mark was valid; finds the first, case-sensitive occurrence, e.g. input
        // "dev" in "Android developer" colours 8..11.
        if (!marked && !TextUtils.isEmpty(userInput)) {
            int start = name.indexOf(userInput);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(HIGHLIGHT), start, start + userInput.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private class MatchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is an MTextView; styling is reapplied every
            // time, so reuse carries nothing over.
            MTextView row = convertView instanceof MTextView ? (MTextView) convertView : new MTextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            // Vertical padding is three quarters of the horizontal: with 16dp at 48px, it is 24 +
            // 12 = 36px, using integer division.
            row.setPadding(padding, padding / 2 + padding / 4, padding, padding / 2 + padding / 4);
            // Sized in dip rather than sp, so the row text ignores the user's font scale.
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            row.setTextColor(Color.parseColor("#333333"));
            row.setText(highlight(items.get(position)));
            return row;
        }
    }
}
