/*
 * Shows server search suggestions in a SearchMatchListView and reacts to taps on them.
 * loadSuggestions sends the query text, or an empty string when it is blank. On success with a
 * non-null item list, the list is handed to the view and refreshed; on failure only a toast
 * appears. A tap is handed to the SearchHistoryView2 set through setOnSearchActionClickListener,
 * and with none set, taps do nothing. matchListView is assigned in onViewCreated, so loading,
 * refreshing and input calls need the view to exist first.
 */
package com.mitera.hunter.component.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.commend.listener.MatchWordClickListener;
import com.mitera.bradelia.views.SearchMatchListView;
import com.mitera.hunter.component.search.callback.AdvanceSearchListener;
import com.mitera.hunter.component.search.callback.SearchHistoryView2;
import com.mitera.hunter.component.search.callback.SearchTag;
import com.mitera.hunter.component.search.utils.HunterF2SearchHistoryHelper;
import com.mitera.hunter.net.request.HSearchSuggestRequest;
import com.mitera.hunter.net.response.HunterSearchSuggestResponse;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

public class HunterSearchSuggestFragment extends BaseFragment implements MatchWordClickListener {

    private SearchMatchListView matchListView;
    private AdvanceSearchListener searchListener;

    private SearchHistoryView2 matchClickListener;
    private SearchTag searchActionResultListener;

    /**
     * Stores the listener. The no-argument factory leaves searchListener null.
     */
    public static HunterSearchSuggestFragment newInstance(AdvanceSearchListener listener) {
        HunterSearchSuggestFragment matcher = new HunterSearchSuggestFragment();
        matcher.setSearchListener(listener);
        return matcher;
    }

    public static HunterSearchSuggestFragment newInstance() {
        return new HunterSearchSuggestFragment();
    }


    private void setSearchListener(AdvanceSearchListener keywordEdit) {
        this.searchListener = keywordEdit;
    }

    public void setOnSearchActionClickListener(SearchHistoryView2 matchClickListener) {
        this.matchClickListener = matchClickListener;
    }


    public void setOnSearchActionClickResultListener(SearchTag searchActionResultListener) {
        this.searchActionResultListener = searchActionResultListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_suggest_word, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        matchListView = (SearchMatchListView) root.findViewById(R.id.lv_matcher);

        matchListView.setOnMatchWordClickListener(this);
    }

    public void loadSuggestions(String queryText) {
        // itemList is applied only when both the response data and its list are non-null, so a
        // missing list leaves the old matches on screen.
        HSearchSuggestRequest request = new HSearchSuggestRequest(new ApiRequestCallback<HunterSearchSuggestResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HunterSearchSuggestResponse> response) {
                HunterSearchSuggestResponse data = response.data;
                if (data != null) {
                    List<ServerHlShotDescBean> itemList = data.itemList;
                    if (itemList != null) {
                        matchListView.setData(itemList);
                        refreshMatches();
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.query = LText.empty(queryText) ? "" : queryText;
        HttpExecutor.execute(request);
    }

    public void refreshMatches() {
        // Re-attaches this fragment as the click listener before each refresh, so taps keep coming
        // here.
        matchListView.setOnMatchWordClickListener(this);
        matchListView.refresh();
    }

    /**
     * The list is refreshed first and only then given the user's input.
     */
    public void onUserInput(String userInput) {
        refreshMatches();
        matchListView.setUserInput(userInput);
    }

    /**
     * clearHistory runs even when the bean is null. With a bean, its name is saved, added as a new
     * query and written into a history item.
     */
    @Override
    public void onMatchWordClick(ServerHlShotDescBean bean, int position) {

        if (matchClickListener != null) {
            matchClickListener.clearHistory();
            if (bean != null) {
                matchClickListener.saveHistory(bean.name);
                HunterF2SearchHistoryHelper.Query query = new HunterF2SearchHistoryHelper.Query(bean.name);

                matchClickListener.addHistory(query);
                matchClickListener.updateHistoryItem(3, query);
            }
        }
    }

}
