package com.mitera.bradelia.module.commend.activity.advanced;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.SearchHistoryHelper2;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "高级搜索结果" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class SearchAdvancedResultActivity extends BaseActivity {

    /** How the current search was started ("l" list, "x" typed ...). */
    String inputSource;
    /** The number of job seekers found; the bottom bar shows only when there are some. */
    int totalCount;
    /** The bottom bar (batch chat), hidden while the job panel is open. */
    View bottomView;
    private String inputText;
    private SearchHistoryHelper2.Query historyQuery;

    void setInputText(String text) {
        inputText = text;
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(text);
    }

    /** Takes the conditions of a past search. */
    void searchByHistory(SearchHistoryHelper2.Query query) {
        historyQuery = query;
        if (query != null) {
            setInputText(query.query);
        }
    }

    /** Starts the search from page 1 (or the given page). */
    void startSearch(int page) {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(inputText);
    }

    /**
     * What the history list of the search box tells this screen; subclasses add what each
     * entrance does next.
     */
    class SearchHistoryCallback {
        public void onKeywordSelected(String input) {
            setInputText(input);
        }

        public void onHistoryItemSelected(int position, SearchHistoryHelper2.Query query) {
            historyQuery = query;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("高级搜索结果");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}
