/*
 * Builds its layout in code: a title row with a clear button, then a wrapping FlexboxLayout
 * holding one rounded word for each past advanced search read from SearchHistoryHelper2. The
 * constructor adds no words; refresh must be called to fill them. A tap on a word passes its Query
 * to the listener. The clear button clears the helper's history and then refreshes.
 */
package com.mitera.bradelia.module.commend.activity.advanced.module;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.SearchHistoryHelper2;

import java.util.List;

/**
 * The boss's past advanced searches as words to tap, with a button that clears them; a tap tells
 * the listener the search (its words and conditions).
 */
public class SearchHistoryView extends LinearLayout {

    /** Told which past search was tapped. */
    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(SearchHistoryHelper2.Query query);
    }

    private final FlexboxLayout wordsLayout;
    /**
     * Each view makes its own helper and uses it only to load and to clear the history.
     */
    private final SearchHistoryHelper2 helper = new SearchHistoryHelper2();
    /**
     * May stay null, and taps then do nothing.
     */
    private OnHistoryItemClickListener listener;

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16 dp on every side, turned into pixels by dp below.
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        TextView titleView = new TextView(context);
        titleView.setText(R.string.search_history_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        // Width 0 with weight 1 lets the title take the row's free space, which pushes the clear
        // button to the right end.
        titleBar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView clearView = new TextView(context);
        clearView.setText(R.string.search_history_clear);
        clearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        clearView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.clearHistory();
                // Redraws from the helper straight after the clear, so the view hides once no
                // words are left.
                refresh();
            }
        });
        titleBar.addView(clearView);
        addView(titleBar);

        wordsLayout = new FlexboxLayout(context);
        // WRAP moves words onto a new line when a row is full.
        wordsLayout.setFlexWrap(FlexWrap.WRAP);
        addView(wordsLayout);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. At density 2.75, 16 dp gives 44 + 0.5, cast to 44, and 14
        // dp gives 38.5 + 0.5 = 39.
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    /** Reads the history again and shows it; without any, the view is hidden. */
    public void refresh() {
        // Old words are removed first so repeated refreshes do not stack copies.
        wordsLayout.removeAllViews();
        // The loop needs loadHistory to return a list, not null.
        List<SearchHistoryHelper2.Query> queries = helper.loadHistory();
        for (final SearchHistoryHelper2.Query query : queries) {
            // An entry with no words adds no child, so the visibility check below counts only the
            // words really shown.
            if (query == null || query.query == null) continue;
            TextView word = new TextView(getContext());
            word.setText(query.query);
            word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            word.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
            word.setBackgroundResource(R.drawable.bg_hot_word_with_corner);
            word.setPadding(dp(14), dp(6), dp(14), dp(6));
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Top and right margins of 10 dp space the words within the wrapped rows and between
            // them.
            params.setMargins(0, dp(10), dp(10), 0);
            word.setLayoutParams(params);
            word.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each word's listener captures its own final query, so each word reports its
                    // own search.
                    if (listener != null) listener.onHistoryItemClick(query);
                }
            });
            wordsLayout.addView(word);
        }
        // Based on the children actually added: two entries that both have null words add nothing
        // and leave the view GONE.
        setVisibility(wordsLayout.getChildCount() > 0 ? VISIBLE : GONE);
    }
}
