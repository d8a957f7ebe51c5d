/*
 * Shows the job seeker's search history as tappable words in a wrapping flexbox under a title.
 * When fromCompany is set, only company searches are shown. The helper and the flag are set from
 * outside and read only while loadHistory runs, so set both before calling it. loadHistory
 * rebuilds the words and hides the view when none pass the filter. Taps hand the Query to the
 * listener.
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
import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;

import java.util.List;

/**
 * The job seeker's past searches as words to tap (the company searches only, when the search
 * was opened from the company tab); a tap tells the listener the search.
 */
public class SearchHistoryViewGeek extends LinearLayout {

    /** Told which past search was tapped. */
    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(SearchHistoryGeekHelper.Query query);
    }

    private final TextView titleView;
    private final FlexboxLayout wordsLayout;
    /**
     * Not made here. Until setmHelper supplies one, loadHistory treats the history as empty and
     * hides the view.
     */
    private SearchHistoryGeekHelper helper;
    /**
     * When true, only queries of type 2 get a word.
     */
    private boolean fromCompany;
    private OnHistoryItemClickListener listener;

    public SearchHistoryViewGeek(Context context) {
        this(context, null);
    }

    public SearchHistoryViewGeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setText(R.string.search_history_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        addView(titleView);
        wordsLayout = new FlexboxLayout(context);
        wordsLayout.setFlexWrap(FlexWrap.WRAP);
        addView(wordsLayout);
    }

    /**
     * Adds 0.5 before the cast to round to the nearest pixel: at density 3, 14 dp gives 42 + 0.5,
     * cast to 42.
     */
    private int dp(int value) {
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    public void setmHelper(SearchHistoryGeekHelper helper) {
        this.helper = helper;
    }

    public void setFromCompany(boolean fromCompany) {
        this.fromCompany = fromCompany;
    }

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    /** Reads the history again and shows it; without any, the view is hidden. */
    public void loadHistory() {
        // Earlier words go first, so each call shows only the history as it is now.
        wordsLayout.removeAllViews();
        List<SearchHistoryGeekHelper.Query> queries = helper == null ? null : helper.getHistory();
        int shown = 0;
        if (queries != null) {
            for (final SearchHistoryGeekHelper.Query query : queries) {
                // With fromCompany set, a query of type 3 is skipped and one of type 2 is shown.
                // Without it, every non-null query is shown, whatever its type.
                if (query == null || (fromCompany && query.type != 2)) continue;
                TextView word = new TextView(getContext());
                word.setText(query.query);
                word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                word.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                word.setBackgroundResource(R.drawable.bg_hot_word_with_corner);
                word.setPadding(dp(14), dp(6), dp(14), dp(6));
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, dp(10), dp(10), 0);
                word.setLayoutParams(params);
                word.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each word captures its own final query. A null listener makes the tap do
                        // nothing.
                        if (listener != null) listener.onHistoryItemClick(query);
                    }
                });
                wordsLayout.addView(word);
                // Counts only words that passed the filter, so it equals the number of children
                // added in this call.
                shown++;
            }
        }
        // For example, a history of two job searches with fromCompany true counts 0 and hides the
        // view.
        setVisibility(shown > 0 ? VISIBLE : GONE);
    }
}
