/*
 * Holds the state of a contact search screen: keyword and hint LiveData, a list of recent searches
 * kept in the default preferences, and sectioned suggestions. Suggestions are built on a
 * background executor from three feed-service lookups and posted as one flat list of headers and
 * items. History edits change an in-memory list and then rewrite the stored string.
 */
package com.mitera.hunter.component.search.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.component.search.adapter.HF3SuggestAdapter;
import com.mitera.hunter.foundation.entity.SearchData;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;
import com.zalsara.lbase.util.LList;
import com.lordera.app.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class HContactSearchViewModel extends BaseViewModel {
    MutableLiveData<String> keyword = new MutableLiveData<>();
    MutableLiveData<String> hint = new MutableLiveData<>();
    MutableLiveData<List<String>> historyList = new MutableLiveData<>();
    /**
     * historyList publishes this backing list directly, so observers receive the same instance
     * every time.
     */
    private List<String> historyItems = new ArrayList<>();
    private MutableLiveData<List<HF3SuggestAdapter.SearchSectionMultiEntity>> suggestions = new MutableLiveData<>();

    public HContactSearchViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<String> getKeyword() {
        return keyword;
    }

    public LiveData<List<HF3SuggestAdapter.SearchSectionMultiEntity>> getSuggestions() {
        return suggestions;
    }

    public LiveData<List<String>> getHistory() {
        return historyList;
    }

    public void loadHistory() {
        // The whole history is one string under a fixed key. StringUtils2.split turns it into
        // items, and listToString writes it back.
        String search_record = AppGlobals.getDefaultPrefs().getString("hunter_f3_search_history", "");
        historyItems.clear();
        historyItems.addAll(StringUtils2.split(search_record));
        // Uses setValue, so this must run on the main thread.
        historyList.setValue(historyItems);
    }

    /**
     * 保存历史记录
     */
    public void saveHistory(String txt) {
        // A repeated term moves to the front instead of appearing twice. Past ten entries the last
        // one is dropped; for example, ten stored entries plus one new term gives eleven, and
        // index 10 is removed.
        historyItems.remove(txt);
        historyItems.add(0, txt);

        int max = 10;
        int count = LList.getCount(historyItems);
        if (count > max) {
            historyItems.remove(count - 1);
        }
        String search_record = StringUtils2.listToString(historyItems);
        AppGlobals.getDefaultPrefs().edit().putString("hunter_f3_search_history", search_record).apply();
        // postValue allows saving from any thread; the value reaches observers later on the main
        // thread.
        historyList.postValue(historyItems);
    }

    public List<String> clearHistory() {
        AppGlobals.getDefaultPrefs().edit().putString("hunter_f3_search_history", "").apply();
        historyItems.clear();
        // Returns the emptied backing list to the caller.
        return historyItems;
    }

    public MutableLiveData<String> getHint() {
        return hint;
    }

    public void searchSuggestions(final String query) {
        // The three lookups run one after another on ContactsTaskExecutor. Each must return a
        // non-null list, because size() is called on every result.
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                List<SearchData> searchGeek = ServiceManager
                        .getInstance()
                        .getFeedService()
                        .searchContacts(query);
                List<SearchData> searchBoss = ServiceManager
                        .getInstance()
                        .getFeedService()
                        .searchContactsByName(query);
                List<SearchData> searchGroup = ServiceManager
                        .getInstance()
                        .getFeedService()
                        .searchContactsBySecurityId(query);

                // Each non-empty group adds a header entry (true plus a title), followed by its
                // items tagged 0, 1 or 2. Empty groups add nothing, so if no lookup finds anything
                // the posted list is empty.
                List<HF3SuggestAdapter.SearchSectionMultiEntity> list = new ArrayList<>();

                if (searchGeek.size() > 0) {
                    list.add(new HF3SuggestAdapter.SearchSectionMultiEntity(true, "联系人"));
                    for (SearchData searchData : searchGeek) {
                        list.add(new HF3SuggestAdapter.SearchSectionMultiEntity(0, searchData));
                    }
                }
                if (searchBoss.size() > 0) {
                    list.add(new HF3SuggestAdapter.SearchSectionMultiEntity(true, "就职公司"));
                    for (SearchData searchData : searchBoss) {
                        list.add(new HF3SuggestAdapter.SearchSectionMultiEntity(1, searchData));
                    }
                }
                if (searchGroup.size() > 0) {
                    list.add(new HF3SuggestAdapter.SearchSectionMultiEntity(true, "聊天记录"));
                    for (SearchData searchData : searchGroup) {
                        list.add(new HF3SuggestAdapter.SearchSectionMultiEntity(2, searchData));
                    }
                }

                // Uses postValue because this runs on the executor thread.
                suggestions.postValue(list);
            }
        });
    }

    public void clearLocalData() {
        // Only asks the feed service to sync contacts; no field in this view model is reset.
        ServiceManager.getInstance().getFeedService().requestContactSync();
    }
}
