/*
 * Handles history selections on the search result screen. After the inherited handling, a picked
 * keyword sets the activity's input source to "l". A picked history entry goes whole to
 * searchByHistory instead of only its text, and then startSearch(1) runs.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import com.mitera.bradelia.module.commend.SearchHistoryHelper2;

class ResultHistoryOpenCallback extends SearchAdvancedResultActivity.SearchHistoryCallback {
    private final SearchAdvancedResultActivity resultActivity;

    ResultHistoryOpenCallback(SearchAdvancedResultActivity activity) {
        // activity.super() ties the inherited inner callback to this activity instance.
        activity.super();
        resultActivity = activity;
    }

    @Override
    public void onKeywordSelected(String input) {
        super.onKeywordSelected(input);
        resultActivity.inputSource = "l";
    }

    @Override
    public void onHistoryItemSelected(int position, SearchHistoryHelper2.Query query) {
        super.onHistoryItemSelected(position, query);
        resultActivity.searchByHistory(query);
        resultActivity.startSearch(1);
    }
}
