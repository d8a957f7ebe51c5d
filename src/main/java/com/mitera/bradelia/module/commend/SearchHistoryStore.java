package com.mitera.bradelia.module.commend;

import android.text.TextUtils;

import com.zalsara.lbase.util.SP;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history of a search box, kept across runs in SP under the store's key: the newest
 * query first, each query once, at most {@link #MAX_SIZE} of them.
 */
public class SearchHistoryStore {
    /** The most queries kept. */
    public static final int MAX_SIZE = 10;

    private final String key;

    private SearchHistoryStore(String key) {
        this.key = key;
    }

    /** The store kept under the key (one per user and role, for one). */
    public static SearchHistoryStore create(String key) {
        return new SearchHistoryStore(key);
    }

    /** The queries, newest first. */
    public List<String> getHistory() {
        List<String> list = new ArrayList<>();
        String json = SP.get().getString(key);
        if (TextUtils.isEmpty(json)) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                String query = array.optString(i);
                if (!TextUtils.isEmpty(query)) list.add(query);
            }
        } catch (Exception e) {
            // A damaged entry reads as an empty history.
        }
        return list;
    }

    /** Puts the query first (moving it up if it was there); an empty query is not kept. */
    public void save(String query) {
        if (query == null) return;
        query = query.trim();
        if (query.isEmpty()) return;
        List<String> list = getHistory();
        list.remove(query);
        list.add(0, query);
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        write(list);
    }

    /** Forgets all queries. */
    public void clear() {
        SP.get().remove(key);
    }

    private void write(List<String> list) {
        JSONArray array = new JSONArray();
        for (String query : list) {
            array.put(query);
        }
        SP.get().putString(key, array.toString());
    }
}
