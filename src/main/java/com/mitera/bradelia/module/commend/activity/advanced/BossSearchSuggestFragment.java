/*
 * Fetches word suggestions for the boss's typed search and shows them in a SearchMatchListView.
 * The host calls setKeyword and querySuggest as the text changes. Each response fills the list and
 * highlights the current keyword, and a tapped row goes to the OnKeywordSelectListener as its
 * name. A serial number lets only the newest request fill the list.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.commend.listener.MatchWordClickListener;
import com.mitera.bradelia.module.commend.listener.OnKeywordSelectListener;
import com.mitera.bradelia.views.SearchMatchListView;

import net.bradelia.api.BossSearchSuggestRequest;
import net.bradelia.api.BossSearchSuggestResponse;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * The words suggested for what the boss types in the search box, loaded through the network
 * layer; a tap tells the listener the word.
 */
public class BossSearchSuggestFragment extends BaseFragment implements MatchWordClickListener {
    private SearchMatchListView matchListView;
    private OnKeywordSelectListener keywordSelectListener;
    /**
     * The latest words from setKeyword; they are kept so that a response arriving later highlights
     * them, even when they were set before the view was made.
     */
    private String keyword;
    /** Counts the loads, so suggestions of older words are dropped. */
    private int requestSerial;

    public static BossSearchSuggestFragment newInstance() {
        return new BossSearchSuggestFragment();
    }

    public void setKeywordSelectListener(OnKeywordSelectListener listener) {
        this.keywordSelectListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boss_search_suggest, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        matchListView = view.findViewById(R.id.lv_matcher);
        matchListView.setOnMatchWordClickListener(this);
    }

    /** The words typed now; they are highlighted in the suggestions. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (matchListView != null) {
            matchListView.setUserInput(keyword);
        }
    }

    /** Loads the suggestions of the words. */
    public void querySuggest(String query) {
        // An empty query sends nothing and leaves the serial as it is, so an answer still due for
        // the last words is still shown.
        if (TextUtils.isEmpty(query)) return;
        // Typing "a" then "ab" gives serials 1 and 2; if the answer for "a" arrives after "ab" was
        // sent, 1 no longer matches and that answer is dropped.
        final int serial = ++requestSerial;
        BossSearchSuggestRequest request = new BossSearchSuggestRequest(new ApiRequestCallback<BossSearchSuggestResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossSearchSuggestResponse> response) {
                // Also skips answers that come before the view exists or that carry no data.
                if (serial != requestSerial || matchListView == null || response.data == null) return;
                matchListView.setData(response.data.itemList);
                matchListView.setUserInput(keyword);
                matchListView.refresh();
            }

            // A failed load leaves the last suggestions shown.
            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.query = query;
        HttpExecutor.execute(request);
    }

    @Override
    public void onMatchWordClick(ServerHlShotDescBean item, int position) {
        // Taps are ignored until a listener is set.
        if (item != null && keywordSelectListener != null) {
            keywordSelectListener.onKeywordSelected(item.name);
        }
    }
}
