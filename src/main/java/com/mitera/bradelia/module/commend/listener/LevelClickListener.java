package com.mitera.bradelia.module.commend.listener;

import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * Told of clicks on the search words shown before a search: a word (its code tells the group:
 * 4 a scene word), a past search, or the button that clears the history. The word lists call
 * the names below the first four; they lead to the first four.
 */
public interface LevelClickListener {
    void onLevelClick(LevelBean level);

    void onLevelChanged(LevelBean level);

    void onQuerySelected(SearchHistoryGeekHelper.Query query);

    void onActionDeleteClicked();

    /** A recommended or scene word was clicked. */
    default void onWordClick(LevelBean level) {
        onLevelClick(level);
    }

    /** A word of the history group was clicked. */
    default void onHistoryWordClick(LevelBean level) {
        onLevelClick(level);
    }

    /** A past search of the history view was clicked. */
    default void onHistoryQueryClick(SearchHistoryGeekHelper.Query query) {
        onQuerySelected(query);
    }

    /** The history's delete button was clicked. */
    default void onDeleteHistory() {
        onActionDeleteClicked();
    }
}
