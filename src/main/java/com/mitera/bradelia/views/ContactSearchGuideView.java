/*
 * Builds a vertical guide of two sections, each a grey title over a column of tappable text rows:
 * recent searches and quick filter labels. Recent searches live in the history list. It is loaded
 * from shared preferences when the view is built, changed by addSearchHistory, and written back as
 * one joined string on each change and on release. A row's tap passes its text to the registered
 * callback, while the optional "more" row opens its url through ZPProtocolRouter instead. Each
 * section's title hides while the section has no rows, and the whole view hides once the search
 * box has text.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide shown under the contact search box while nothing is typed: the recent searches
 * (kept across runs, newest first, at most {@link #MAX_HISTORY}) and the quick filter labels. A
 * tap on a search or a label puts it in the search box through the callback.
 */
public class ContactSearchGuideView extends LinearLayout {

    static final int MAX_HISTORY = 10;
    private static final String PREFS = "contact_search_guide";
    private static final String KEY_HISTORY = "history";
    /**
     * History is stored as one string joined by this separator and split on it again when loaded.
     */
    private static final String SEPARATOR = "\n";

    /**
     * addSearchHistory keeps this newest first, without duplicates and at most MAX_HISTORY long;
     * it is the only source for the history rows.
     */
    private final List<String> history = new ArrayList<>();
    private LinearLayout historyContainer;
    private MTextView historyTitle;
    private LinearLayout labelContainer;
    private MTextView labelTitle;
    private OnHistoryClickCallBack callBack;

    public ContactSearchGuideView(Context context) {
        super(context);
        init(context);
    }

    public ContactSearchGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactSearchGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        historyTitle = newTitle(context, R.string.views_search_history);
        addView(historyTitle);
        historyContainer = new LinearLayout(context);
        historyContainer.setOrientation(VERTICAL);
        addView(historyContainer);
        labelTitle = newTitle(context, R.string.views_search_labels);
        addView(labelTitle);
        labelContainer = new LinearLayout(context);
        labelContainer.setOrientation(VERTICAL);
        addView(labelContainer);
        // History is loaded and bound while the view is built, so saved searches show at once; the
        // label title starts hidden until setFilterLabels adds rows.
        loadHistory();
        bindHistory();
        labelTitle.setVisibility(GONE);
    }

    private MTextView newTitle(Context context, int text) {
        MTextView title = new MTextView(context);
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        title.setTextColor(Color.parseColor("#999999"));
        title.setPadding(0, dp(8), 0, dp(8));
        return title;
    }

    private MTextView newItem(CharSequence text, View.OnClickListener listener) {
        MTextView item = new MTextView(getContext());
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        item.setTextColor(Color.parseColor("#333333"));
        item.setPadding(0, dp(10), 0, dp(10));
        item.setOnClickListener(listener);
        return item;
    }

    public void setOnHistoryClickCallBack(OnHistoryClickCallBack callBack) {
        this.callBack = callBack;
    }

    /** Puts the text first in the recent searches; empty texts are not kept. */
    public void addSearchHistory(String text) {
        // The second check also turns away text made only of whitespace, such as "  ", which the
        // first check lets through.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        String query = text.trim();
        // Removing the trimmed query first moves a repeated search to the top instead of listing
        // it twice; history [b, a] plus "a" gives [a, b].
        history.remove(query);
        history.add(0, query);
        // Drops the oldest entries from the end: with 10 saved, a new query makes 11 and the last
        // one is removed.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        saveHistory();
        bindHistory();
    }

    /**
     * Shows the quick filter labels. The url, when given, is the page behind the "more" row
     * under them.
     */
    public void setFilterLabels(List<String> labels, final String url) {
        // Old label rows are cleared on each call, so null or an empty list with no url empties
        // the section and hides its title.
        labelContainer.removeAllViews();
        if (labels != null) {
            for (final String label : labels) {
                if (!TextUtils.isEmpty(label)) {
                    // Empty labels get no row; each row reports its own label text.
                    labelContainer.addView(newItem(label, v -> notifyClick(label)));
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // The more row does not go through the callback; it hands the url to ZPProtocolRouter
            // with this view's context.
            labelContainer.addView(newItem(getContext().getString(R.string.views_search_more),
                    v -> new ZPProtocolRouter(getContext(), url).handleProtocol()));
        }
        labelTitle.setVisibility(labelContainer.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /** The guide shows only while the search box is empty. */
    public void setInputText(String text) {
        // Null counts as empty, so the guide shows for it.
        setVisibility(TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    /** Saves the recent searches and drops the callback. */
    public void release() {
        // After this, taps on rows do nothing, because notifyClick skips a null callback.
        saveHistory();
        callBack = null;
    }

    private void notifyClick(String query) {
        if (callBack != null) {
            callBack.onHistoryClick(query);
        }
    }

    private void bindHistory() {
        // Rows are rebuilt from scratch so their order always matches the history list.
        historyContainer.removeAllViews();
        for (final String query : history) {
            historyContainer.addView(newItem(query, v -> notifyClick(query)));
        }
        historyTitle.setVisibility(history.isEmpty() ? GONE : VISIBLE);
    }

    private SharedPreferences prefs() {
        // A private store named by PREFS; SharedPreferences with the same name are shared within
        // the process, so every instance of this view reads and writes the same history.
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void loadHistory() {
        history.clear();
        // A missing key reads as empty and gives no history; empty pieces from the split are
        // skipped.
        String saved = prefs().getString(KEY_HISTORY, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String query : saved.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(query)) {
                    history.add(query);
                }
            }
        }
    }

    private void saveHistory() {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later loadHistory in the same process sees the new list.
        prefs().edit().putString(KEY_HISTORY, TextUtils.join(SEPARATOR, history)).apply();
    }

    private int dp(float value) {
        // The cast truncates, so 10dp at density 1.75 is 17 pixels, not 17.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Told when a recent search or a label is tapped. */
    public interface OnHistoryClickCallBack {
        void onHistoryClick(String query);
    }
}
