/*
 * Keeps the boss's past advanced searches in an in-memory list that mirrors a Gson JSON string in
 * SP, stored under a key holding the signed-in user's id. loadHistory refills the list from SP,
 * saveQuery edits the list and writes all of it back, and clearHistory empties both. Each method
 * returns the same list object, so a caller holding it sees later changes. saveQuery starts from
 * whatever the list holds, so loadHistory must run first or the write replaces the stored history
 * with only the searches made since. Query carries the conditions out of an AdvancedSearchBean and
 * back into a new one.
 */
package com.mitera.bradelia.module.commend;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.search.AdvancedSearchPresenter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.SP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The boss's advanced-search history: the last ten searches (word and conditions), newest first,
 * kept per user in the app's preferences.
 */
public class SearchHistoryHelper2 {
    private static final int MAX = 10;

    /**
     * Shared by all three public methods and handed out as their result; it is never replaced,
     * only cleared and refilled.
     */
    private final List<Query> queries = new ArrayList<>();

    /**
     * The key holds the user id, so each account reads and writes its own history.
     */
    private static String key() {
        return "advanced_search_history_" + UserManager.getUid();
    }

    public List<Query> loadHistory() {
        queries.clear();
        try {
            // The list is stored inside a wrapper object rather than as a bare array; Gson returns
            // null for the empty string that clearHistory writes, so a cleared or never-written
            // history loads as empty.
            QueryStore store = new Gson().fromJson(SP.get().getString(key()), QueryStore.class);
            if (store != null && store.queryList != null) {
                queries.addAll(store.queryList);
            }
        } catch (JsonSyntaxException e) {
            // Unreadable JSON is overwritten with the empty string, so the next load does not fail
            // on it again.
            clearHistory();
        }
        return queries;
    }

    /** Puts the search first (an equal older one is dropped) and keeps at most ten. */
    public List<Query> saveQuery(Query query) {
        // Query.equals compares only the words, so an older search of "java" is dropped even when
        // its conditions differ, and the new search's conditions are the ones kept.
        queries.remove(query);
        queries.add(0, query);
        // With ten kept, an eleventh save leaves eleven after the insert at the front, and this
        // drops the oldest one from the end.
        while (queries.size() > MAX) {
            queries.remove(queries.size() - 1);
        }
        QueryStore store = new QueryStore();
        store.queryList.addAll(queries);
        SP.get().putString(key(), new Gson().toJson(store));
        return queries;
    }

    public List<Query> clearHistory() {
        SP.get().putString(key(), "");
        queries.clear();
        return queries;
    }

    /**
     * One past search: the word and the conditions it was made with.
     */
    public static class Query implements Serializable {
        private static final long serialVersionUID = 1L;

        public String query;
        public List<LevelBean> positionList;
        public List<LevelBean> cityList;
        public List<AdvancedSearchBean.PQuery> companyList;
        public LevelBean lowDegree;
        public LevelBean highDegree;
        public int lowerYear;
        public int higherYear;
        public int lowAge;
        public int highAge;
        public int lowSalary;
        public int highSalary;
        public List<FilterBean> schoolRequires;
        public List<FilterBean> positionStatus;

        public Query(String query) {
            this.query = query;
        }

        /** Keeps the conditions of the search bean. */
        public Query store(AdvancedSearchBean bean) {
            // The three lists are copied into new lists, so later edits to the bean's position,
            // city and company lists do not change the stored search.
            positionList = new ArrayList<>(bean.positionList);
            cityList = new ArrayList<>(bean.cityList);
            companyList = new ArrayList<>(bean.companyNames);
            lowDegree = bean.lowDegree;
            highDegree = bean.highDegree;
            lowerYear = bean.lowerYear;
            higherYear = bean.higherYear;
            lowAge = bean.lowAge;
            highAge = bean.highAge;
            lowSalary = bean.lowSalary;
            highSalary = bean.highSalary;
            schoolRequires = bean.schoolRequiresEx;
            positionStatus = bean.positionStatusEx;
            return this;
        }

        /** A search bean with these conditions. */
        public AdvancedSearchBean transformToSearchBean() {
            AdvancedSearchBean bean = new AdvancedSearchBean();
            // Adds into the new bean's own lists and writes into its degree objects instead of
            // replacing them; any field still null, as in an entry read back without it, leaves
            // the bean's default.
            if (positionList != null) bean.positionList.addAll(positionList);
            if (cityList != null) bean.cityList.addAll(cityList);
            if (companyList != null) bean.companyNames.addAll(companyList);
            if (lowDegree != null) {
                bean.lowDegree.code = lowDegree.code;
                bean.lowDegree.name = lowDegree.name;
            }
            if (highDegree != null) {
                bean.highDegree.code = highDegree.code;
                bean.highDegree.name = highDegree.name;
            }
            bean.lowerYear = lowerYear;
            bean.higherYear = higherYear;
            bean.lowAge = lowAge;
            bean.highAge = highAge;
            bean.lowSalary = lowSalary;
            bean.highSalary = highSalary;
            bean.schoolRequiresEx = schoolRequires;
            // The string forms are rebuilt from the lists with AdvancedSearchPresenter.joinCodes,
            // so the lists and their strings match in the returned bean.
            bean.schoolRequire = AdvancedSearchPresenter.joinCodes(schoolRequires);
            bean.positionStatusEx = positionStatus;
            bean.positionStatus = AdvancedSearchPresenter.joinCodes(positionStatus);
            return bean;
        }

        /** Two searches are the same when their words are. */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Query)) return false;
            Query other = (Query) o;
            // Null words equal only null words; hashCode below uses the same field, so the two
            // agree for list and hash lookups.
            return query != null ? query.equals(other.query) : other.query == null;
        }

        @Override
        public int hashCode() {
            return query != null ? query.hashCode() : 0;
        }
    }

    /** What the preferences hold. */
    static class QueryStore {
        final List<Query> queryList = new ArrayList<>();
    }
}
