package com.mitera.bradelia.module.commend;

import android.text.TextUtils;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.zalsara.lbase.util.SP;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The job seeker's search history, kept across runs in SP for the signed-in user: the newest
 * search first, each word once, at most {@link #MAX_SIZE}. Each search keeps what it was made
 * with: jobs or companies, and the city (the helper's location filter when the search has none).
 */
public class SearchHistoryGeekHelper {
    /** The most searches kept. */
    public static final int MAX_SIZE = 10;
    private static final String KEY_PREFIX = "com.mitera.bradelia.GEEK_SEARCH_HISTORY_";

    /** One past search. */
    public static class Query {
        /** The words searched. */
        public String query;
        /** 3 jobs, 2 companies. */
        public int type;
        public long cityCode;
        public String cityName;

        public Query() {
        }

        public Query(String query, int type) {
            this.query = query;
            this.type = type;
        }
    }

    /** The city the searches are made in (code and name), may be null. */
    private final FilterBean location;

    public SearchHistoryGeekHelper(FilterBean location) {
        this.location = location;
    }

    private static String key() {
        return KEY_PREFIX + UserManager.getUid();
    }

    /** The past searches, newest first. */
    public List<Query> getHistory() {
        List<Query> list = new ArrayList<>();
        String json = SP.get().getString(key());
        if (TextUtils.isEmpty(json)) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                Query query = new Query(item.optString("query"), item.optInt("type"));
                query.cityCode = item.optLong("cityCode");
                query.cityName = item.optString("cityName", null);
                if (!TextUtils.isEmpty(query.query)) list.add(query);
            }
        } catch (Exception e) {
            // A damaged entry reads as an empty history.
        }
        return list;
    }

    /**
     * Puts the search first (a search of the same words and type moves up) and returns the
     * history; an empty search is not kept.
     */
    public List<Query> saveQuery(Query query) {
        List<Query> list = getHistory();
        if (query == null || TextUtils.isEmpty(query.query) || query.query.trim().isEmpty()) {
            return list;
        }
        query.query = query.query.trim();
        if (query.cityCode <= 0 && location != null && location.code > 0) {
            query.cityCode = location.code;
            query.cityName = location.name;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            Query old = list.get(i);
            if (TextUtils.equals(old.query, query.query) && old.type == query.type) {
                list.remove(i);
            }
        }
        list.add(0, query);
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        write(list);
        return list;
    }

    /** Forgets all searches and returns the (empty) history. */
    public List<Query> clearHistory() {
        SP.get().remove(key());
        return new ArrayList<>();
    }

    private static void write(List<Query> list) {
        JSONArray array = new JSONArray();
        try {
            for (Query query : list) {
                JSONObject item = new JSONObject();
                item.put("query", query.query);
                item.put("type", query.type);
                item.put("cityCode", query.cityCode);
                if (query.cityName != null) item.put("cityName", query.cityName);
                array.put(item);
            }
        } catch (Exception e) {
            return;
        }
        SP.get().putString(key(), array.toString());
    }
}
