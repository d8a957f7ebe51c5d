package com.mitera.bradelia.module.commend.listener;

import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;

/**
 * The search screen, told by its word lists what to search. The type is 3 for jobs, 2 for
 * companies (or the code of the clicked word).
 */
public interface OnSearchActionClickListener {
    /** A search is about to start (the keyboard can close). */
    void onSearchAction();

    /** Search the word. */
    void onKeywordSearch(int type, String keyword);

    /** A word was clicked (after onKeywordSearch). */
    void onKeywordClick(int type, String keyword);

    /** A past search was picked: search it again with what it was made with. */
    void onQuerySearch(int type, SearchHistoryGeekHelper.Query query);
}
