/*
 * Handles history selections on the search result screen. After the inherited handling, a picked
 * keyword sets the activity's input source to "x". A picked history entry has its query text
 * written into the input box, and then startSearch(1) runs.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import com.mitera.bradelia.module.commend.SearchHistoryHelper2;

class ResultHistoryFillCallback extends SearchAdvancedResultActivity.SearchHistoryCallback {
    private final SearchAdvancedResultActivity resultActivity;

    ResultHistoryFillCallback(SearchAdvancedResultActivity activity) {
        // This is an inner-class superclass, so activity.super() binds the inherited callback to
        // the same activity whose fields are changed below.
        activity.super();
        resultActivity = activity;
    }

    @Override
    public void onKeywordSelected(String input) {
        super.onKeywordSelected(input);
        resultActivity.inputSource = "x";
    }

    @Override
    public void onHistoryItemSelected(int position, SearchHistoryHelper2.Query query) {
        super.onHistoryItemSelected(position, query);
        resultActivity.setInputText(query.query);
        resultActivity.startSearch(1);
    }
}
