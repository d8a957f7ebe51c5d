/*
 * Shows word groups for a search page (scene words, saved history and recommended words) and turns
 * clicks on them into calls on an OnSearchActionClickListener. onCreate reads the search source
 * and FilterBean from the arguments and builds the history helper, which both the adapter and the
 * request use. onViewCreated sets up the adapter and starts the request. The request sorts the
 * server's hot words on a worker thread and passes them to onSuccess through response extras,
 * where hotWords is rebuilt in the fixed order scene, history, recommended. hotWords is the one
 * list given to the adapter, and history edits change it in place and then refresh.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.commend.adapter.PopWordAdapter2;
import com.mitera.bradelia.module.commend.listener.LevelClickListener;
import com.mitera.bradelia.module.commend.listener.OnSearchActionClickListener;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.SearchWordBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.GeekHotWordSearchRequest;
import net.bradelia.api.GeekHotWordSearchResponse;
import net.bradelia.api.bean.ServerHotWordBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Acts as the adapter's LevelClickListener, so word clicks, picks from saved queries and history
 * deletion all come back here.
 */
public class GeekSearchHistoryFragment716 extends BaseFragment implements LevelClickListener {
    private FilterBean filter;
    private PopWordAdapter2 hotWordAdapter;
    private SearchHistoryGeekHelper historyHelper;
    private OnSearchActionClickListener listener;
    private String searchFrom;
    /**
     * Groups in display order. onSuccess adds at most one group of each kind, and the history
     * methods swap the history group in place.
     */
    private List<SearchWordBean> hotWords = new ArrayList();

    public static GeekSearchHistoryFragment716 newInstance(Bundle bundle) {
        GeekSearchHistoryFragment716 fragment = new GeekSearchHistoryFragment716();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnSearchActionClickListener(OnSearchActionClickListener actionListener) {
        this.listener = actionListener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.searchFrom = arguments.getString("key_search_from");
            this.filter = (FilterBean) arguments.getSerializable("Location");
        } else {
            this.filter = new FilterBean();
        }
        // Built in onCreate so it already exists when onViewCreated hands it to the adapter.
        this.historyHelper = new SearchHistoryGeekHelper(this.filter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_search_hot_word, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        this.hotWordAdapter = new PopWordAdapter2(this.activity, this, this.historyHelper);
        recyclerView.setAdapter(this.hotWordAdapter);
        // Runs after the adapter is set, so refreshAdapter in onSuccess finds it non-null.
        loadHotWords();
    }

    private void loadHotWords() {
        HttpExecutor.execute(new GeekHotWordSearchRequest(new ApiRequestCallback<GeekHotWordSearchResponse>() {
            @Override
            public void onStart() {
                GeekSearchHistoryFragment716 fragment = GeekSearchHistoryFragment716.this;
                fragment.showProgressDialog(fragment.activity.getString(R.string.loading));
            }

            @Override
            public void handleInChildThread(HttpResponse2<GeekHotWordSearchResponse> result) {
                GeekHotWordSearchResponse response = result.data;
                if (response != null) {
                    // History is read on the worker thread together with the sorting of server
                    // words.
                    SearchWordBean historyWords = SearchWordBean.getHistoryWordsNew(GeekSearchHistoryFragment716.this.historyHelper.getHistory());
                    SearchWordBean sceneWords = null;
                    SearchWordBean recommendWords = null;
                    if (!LList.isEmpty(response.hotSearchList)) {
                        // A later entry of the same kind overwrites an earlier one, so types [1,
                        // 4, 2] keep the scene words from the type 4 entry and the recommended
                        // words from the type 2 entry.
                        for (ServerHotWordBean hotWord : response.hotSearchList) {
                            if (hotWord == null) {
                                continue;
                            }
                            // Hot words of type 4 are scene words, the rest are recommendations
                            if (hotWord.type == 4) {
                                sceneWords = SearchWordBean.getWords(hotWord, true);
                                continue;
                            }
                            recommendWords = SearchWordBean.getWords(hotWord);
                        }
                    }
                    // Extras carry the built groups from the worker thread to onSuccess. When data
                    // is null, nothing is put.
                    result.putExtra("sceneWords", sceneWords);
                    result.putExtra("historyWords", historyWords);
                    result.putExtra("recommendWords", recommendWords);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GeekHotWordSearchResponse> result) {
                SearchWordBean sceneWords = (SearchWordBean) result.getExtra("sceneWords");
                SearchWordBean historyWords = (SearchWordBean) result.getExtra("historyWords");
                SearchWordBean recommendWords = (SearchWordBean) result.getExtra("recommendWords");
                GeekSearchHistoryFragment716.this.hotWords.clear();
                // Scene words are left out when the search came from "value_from_company"; history
                // and recommended words are still shown.
                if (sceneWords != null && !TextUtils.equals(GeekSearchHistoryFragment716.this.searchFrom, "value_from_company")) {
                    GeekSearchHistoryFragment716.this.hotWords.add(sceneWords);
                }
                if (historyWords != null) {
                    GeekSearchHistoryFragment716.this.hotWords.add(historyWords);
                }
                if (recommendWords != null) {
                    GeekSearchHistoryFragment716.this.hotWords.add(recommendWords);
                }
                GeekSearchHistoryFragment716.this.refreshAdapter();
            }

            @Override
            public void onComplete() {
                // Closes the dialog opened in onStart.
                GeekSearchHistoryFragment716.this.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                // On failure only the reason is shown, and hotWords keeps its previous content.
                T.ss(httpError.getErrorReason());
            }
        }));
    }

    private void refreshAdapter() {
        PopWordAdapter2 adapter = this.hotWordAdapter;
        // The null check covers calls made before onViewCreated has built the adapter, such as an
        // early addHistory.
        if (adapter != null) {
            adapter.updateWords(this.hotWords);
            this.hotWordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLevelClick(LevelBean levelBean) {
        ((GeekSearchActivity) this.activity).setActionSource("h");
        // Code 4 marks the source "c" and every other code marks it "h". The code then becomes the
        // search type passed to the listener.
        if (((int) levelBean.code) == 4) {
            ((GeekSearchActivity) this.activity).setActionSource("c");
        } else {
            ((GeekSearchActivity) this.activity).setActionSource("h");
        }
        notifyListener((int) levelBean.code, levelBean.name);
    }

    /**
     * Calls the listener in a fixed order: onSearchAction, then onKeywordSearch, then
     * onKeywordClick. It does nothing when no listener is set.
     */
    private void notifyListener(int type, String keyword) {
        if (this.listener == null) {
            return;
        }
        this.listener.onSearchAction();
        this.listener.onKeywordSearch(type, keyword);
        this.listener.onKeywordClick(type, keyword);
    }

    @Override
    public void onLevelChanged(LevelBean levelBean) {
    }

    @Override
    public void onQuerySelected(SearchHistoryGeekHelper.Query query) {
        if (this.listener == null) {
            return;
        }
        ((GeekSearchActivity) this.activity).setActionSource("l");
        this.listener.onSearchAction();
        // True when the query text is non-empty. Keyword search only fires then, but onQuerySearch
        // always fires.
        boolean hasQuery = true ^ LText.empty(query.query);
        // Search type 2 searches companies, 3 searches positions
        int searchType = 2;
        if (hasQuery) {
            this.listener.onKeywordSearch(GeekSearchActivity.isSearchCompany ? 2 : 3, query.query);
        }
        OnSearchActionClickListener actionListener = this.listener;
        if (!GeekSearchActivity.isSearchCompany) {
            searchType = 3;
        }
        actionListener.onQuerySearch(searchType, query);
    }

    @Override
    public void onActionDeleteClicked() {
        // Drops only the first history group, leaving the scene and recommended groups where they
        // are.
        Iterator<SearchWordBean> it = this.hotWords.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SearchWordBean next = it.next();
            if (next != null && next.isHistory) {
                it.remove();
                break;
            }
        }
        // Wipes the stored history. The rebuilt group is not put back into hotWords, so the list
        // shows no history section until addHistory runs.
        SearchWordBean.getHistoryWordsNew(this.historyHelper.clearHistory());
        refreshAdapter();
    }

    /**
     * Replaces the history group after saving the query. It goes in front of the first group that
     * is neither history nor scene, so [scene, history, recommend] becomes [scene, recommend], the
     * insert index is 1, and the result is [scene, newHistory, recommend]. With no such group it
     * is appended. If getHistoryWordsNew returns null, no history group is left.
     */
    public void addHistory(SearchHistoryGeekHelper.Query query) {
        Iterator<SearchWordBean> it = this.hotWords.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SearchWordBean next = it.next();
            if (next != null && next.isHistory) {
                it.remove();
                break;
            }
        }
        int insertIndex = -1;
        int size = this.hotWords.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            }
            SearchWordBean searchWordBean = this.hotWords.get(index);
            if (searchWordBean != null && !searchWordBean.isHistory && !searchWordBean.isScene) {
                insertIndex = index;
                break;
            }
            index++;
        }
        SearchWordBean historyWordsNew = SearchWordBean.getHistoryWordsNew(this.historyHelper.saveQuery(query));
        if (historyWordsNew != null) {
            if (insertIndex < 0) {
                this.hotWords.add(historyWordsNew);
            } else {
                this.hotWords.add(insertIndex, historyWordsNew);
            }
        }
        refreshAdapter();
    }
}
