/*
 * Keeps the most recent advanced searches of the current account as a JSON list in the user
 * preferences, and turns each saved entry back into a search bean or a one-line label. The helper
 * owns a QueryStore that is the in-memory copy: loadHistory refills it from preferences, saveQuery
 * moves an entry to the front and rewrites the whole list, and clearHistory empties both. Query
 * holds the filter values that store copies from a HunterAdvanceBean, and transformToSearchBean
 * rebuilds a new bean from them. A static vip flag, refreshed whenever a helper is built, decides
 * whether the premium filters are restored.
 */
package com.mitera.hunter.component.search.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitera.bradelia.module.commend.age.AgeRangeUtils;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.search.AdvancedSearchPresenter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.net.bean.HunterAdvanceBean;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.app.AppGlobals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * F2 搜索历史记录管理类
 */
public class HunterF2SearchHistoryHelper {

    /**
     * In-memory list that every public method returns. The list handed back is this store's own
     * live list, so a later save or clear changes what callers already hold.
     */
    private final QueryStore queryStore = new QueryStore();
    private long userId = AppGlobals.getAccountUid();
    /**
     * The key includes the account uid read when the helper is created, so each account keeps its
     * own history. A helper built before an account switch keeps using the old key.
     */
    private String historyKey = "com.mitera.hunter.HISTORY_RECORD_SEARCH_F2" + userId;
    /**
     * Static, so every helper and every Query share it. transformToSearchBean sees the value from
     * the most recently constructed helper.
     */
    private static boolean vip;

    public HunterF2SearchHistoryHelper() {
        // Both calls run on construction, so a new helper already holds the stored list and the
        // current VIP state.
        loadHistory();
        refreshVipStatus();
    }

    private void refreshVipStatus() {
        // Reads the current value of the user info LiveData without observing it. A null user or
        // missing VIP info leaves vip false, and only a vipStatus of 1 sets it true.
        UserInfo userInfo = ServiceManager.getInstance().getUserService().getUserInfoLiveData().getValue();
        vip = false;
        if (userInfo != null && userInfo.vipInfoBean != null) {
            if (userInfo.vipInfoBean.vipStatus == 1) {
                vip = true;
            }
        }
    }

    /**
     * 载入所有历史记录
     *
     * @return 已载入的搜索记录
     */
    public List<Query> loadHistory() {
        // A missing key yields the empty string, which is also what clearHistory writes.
        String json = AppGlobals.getUserPrefs().getString(historyKey, "");
        L.d("Query", "refreshHunter: " + json);
        try {
            // This local store shadows the field. Gson returns null for an empty string, and the
            // null check below handles that case. The field is cleared only after parsing
            // succeeds.
            QueryStore queryStore = new Gson().fromJson(json, QueryStore.class);
            this.queryStore.clear();
            if (queryStore != null) {
                List<Query> queryList = queryStore.queryList;
                int count = LList.getCount(queryList);
                if (count > 0) {
                    this.queryStore.addAll(queryList);
                }
            }
        } catch (JsonSyntaxException e) {
            L.e("Query", "refresh: " + e.getMessage());
            // Unreadable stored JSON is thrown away: the key is overwritten with an empty string
            // and the in-memory list is emptied, so the next load starts with no history.
            clearHistory();
        }
        // Returns the field's list, whether it was refilled or emptied.
        return queryStore.queryList;
    }

    /**
     * 保存搜索条件
     *
     * @param query 条件实例
     * @return 新的搜索条件列表（最大10条）
     */
    public List<Query> saveQuery(Query query) {
        // The removal uses Query.equals. An older entry whose keyword matches ignoring case, and
        // whose first position name also matches, is dropped before the new one goes to the front.
        queryStore.remove(query);
        queryStore.add(0, query);
        int max = 10;
        int size = queryStore.size();
        // For example, ten stored entries plus a new distinct query gives a size of 11, so index
        // 10, the oldest entry, is removed. A repeated query leaves the size unchanged, and
        // nothing is trimmed.
        if (size > max) {
            queryStore.remove(size - 1);
        }
        // The whole store is serialized, so the JSON is an object that wraps queryList, which is
        // the shape loadHistory parses.
        String json = new Gson().toJson(queryStore);
        L.d("Query", "save: " + json);
        SharedPreferences.Editor editor = AppGlobals.getUserPrefs().edit();
        editor.putString(historyKey, json);
        // apply writes in the background; the in-memory list returned below is already updated.
        editor.apply();
        return queryStore.queryList;
    }

    public List<Query> clearHistory() {
        SharedPreferences.Editor editor = AppGlobals.getUserPrefs().edit();
        // Writes an empty string instead of removing the key; loadHistory reads that as no
        // history.
        editor.putString(historyKey, "");
        editor.apply();
        queryStore.clear();
        return queryStore.queryList;
    }

    /**
     * 保存一组搜索条件
     */
    public static class Query implements Serializable {
        /**
         * The typed keyword. Together with the first position name, it forms the identity that
         * equals uses.
         */
        public String query;
        public List<HunterLevelBean> positionList, cityList;
        private List<HunterAdvanceBean.PQuery> companyList;
        public HunterLevelBean lowDegree, highDegree;
        public String companyName;
        public int lowerYear, higherYear;
        public int lowAge, highAge;
        public int lowSalary, highSalary;
        public List<FilterBean> schoolRequires;
        public List<FilterBean> positionStatus;
        public FilterBean bigCompany;
        public FilterBean exchangeResumeWithColleague;
        public FilterBean intentionStrength;
        public FilterBean switchJobFrequency;

        public Query(String query) {
            this.query = query;
        }

        /**
         * Builds a label such as keyword-position (cities + education + work years). The part in
         * brackets is left out when all three of its pieces are empty.
         */
        public String displayText() {
            HunterLevelBean cityItem = LList.getElement(cityList, 0);
            HunterLevelBean positionItem = LList.getElement(positionList, 0);
            String queryText = StringUtils2.join("-", query, positionItem != null ? positionItem.name : "");
            String educationText = "";
            if (lowDegree != null && highDegree != null) {
                // A bound whose name contains 不限 produces no education text. Equal bounds show a
                // single name, and different bounds are joined with a dash.
                if (!lowDegree.name.contains("不限") && !highDegree.name.contains("不限")) {
                    if (lowDegree.name.equals(highDegree.name)) {
                        educationText = lowDegree.name;
                    } else {
                        educationText = StringUtils2.join("-", lowDegree.name, highDegree.name);
                    }
                }
            }
            String workYearText = getWorkYear(lowerYear, higherYear);
            String salaryText = "";
            if (lowSalary > 0 && highSalary > 0) {
                if (lowSalary != highSalary) {
                    salaryText = StringUtils2.join("-", lowSalary + "K", highSalary + "K");
                } else {
                    salaryText = lowSalary + "K";
                }
            }
            String ageRange = AgeRangeUtils.formatAgeRange(lowAge, highAge);
            String ageText = "不限".equals(ageRange) ? "" : ageRange;
            String cityText = "";
            if (!LList.isEmpty(cityList)) {
                if (LList.getCount(cityList) > 1) {
                    // Each city name is placed before the text built so far, so the cities come
                    // out in reverse list order, separated by slashes.
                    for (HunterLevelBean cityBean : cityList) {
                        cityText = StringUtils2.join("/", cityBean.name, cityText);
                    }
                } else {
                    cityText = LList.getElement(cityList, 0).name;
                }
            }

            // The city part is kept only when the list has a first element and the combined city
            // text is not exactly 不限.
            String status = StringUtils2.join(" + ",
                    cityItem != null ? "不限".equals(cityText) ? "" : cityText : "",
                    educationText,
                    workYearText);
            L.d("Query", "displayText: " + queryText + " · " + status);
            if (LText.empty(status)) {
                return queryText;
            }
            return String.format(Locale.getDefault(), "%s (%s)", queryText, status);
        }

        /**
         * Maps a work-year range to a label. A lower bound of -1 gives an empty string, 0 means
         * 应届生, and an upper bound of 11 is shown as 10年以上. For example, (2, 5) gives 2年-5年, (0,
         * 11) gives 应届生-10年以上 and (3, 11) gives 3年-10年以上. Pairs that match no branch, such as an
         * upper bound of 12, give an empty string.
         */
        static String getWorkYear(int x, int y) {
            String workYear = "";

            if (x != -1) {
                if (x == 0 && y == 0) {
                    workYear = "应届生";
                } else if (x == 0 && y > 0 && y < 11) {
                    workYear = "应届生-" + y + "年";
                } else if (x > 0 && y < 11 && x == y) {
                    workYear = x + "年";
                } else if (x > 0 && y < 11 && x != y) {
                    workYear = x + "年-" + y + "年";
                } else if (x == 0 && y == 11) {
                    workYear = "应届生-10年以上";
                } else if (x > 0 && x < y && y == 11) {
                    workYear = x + "年-10年以上";
                } else if (x == y && y == 11) {
                    workYear = "10年以上";
                }
            }

            return workYear;
        }

        private String concateFilterBeanNames(List<FilterBean> list) {
            String[] arr = null;

            int count = LList.getCount(list);
            if (count > 0) {
                arr = new String[count];
                for (int i = 0; i < count; i++) {
                    arr[i] = list.get(i).name;
                }
            }

            return StringUtils2.join("/", arr);
        }

        /**
         * Copies the bean's filter fields by reference and returns this for chaining. Both degree
         * bounds on the bean must be non-null, because their codes are read below.
         */
        public Query store(HunterAdvanceBean advancedSearchBean) {
            this.positionList = advancedSearchBean.positionList;
            this.cityList = advancedSearchBean.cityList;
            this.companyList = advancedSearchBean.companyNames;
            this.lowDegree = advancedSearchBean.lowDegree;
            this.highDegree = advancedSearchBean.highDegree;
            this.companyName = advancedSearchBean.companyName;
            this.lowerYear = advancedSearchBean.lowerYear;
            this.higherYear = advancedSearchBean.higherYear;
            this.lowAge = advancedSearchBean.lowAge;
            this.highAge = advancedSearchBean.highAge;
            this.lowSalary = advancedSearchBean.lowSalary;
            this.highSalary = advancedSearchBean.highSalary;
            this.schoolRequires = advancedSearchBean.schoolRequiresEx;
            this.positionStatus = advancedSearchBean.positionStatusEx;
            this.bigCompany = advancedSearchBean.bigCompany;
            this.exchangeResumeWithColleague = advancedSearchBean.exchangeResumeWithColleague;
            this.intentionStrength = advancedSearchBean.intentionStrength;
            this.switchJobFrequency = advancedSearchBean.switchJobFrequency;
            // When both degree codes pass AgeRangeUtils.isSelectableCode, the school requirements
            // are not kept.
            if (AgeRangeUtils.isSelectableCode(advancedSearchBean.lowDegree.code) && AgeRangeUtils.isSelectableCode(advancedSearchBean.highDegree.code)) {
                this.schoolRequires = null;
            }
            return this;
        }

        private String getPositionName() {
            HunterLevelBean positionItem = LList.getElement(positionList, 0);
            return positionItem != null ? positionItem.name : "";
        }

        /**
         * Builds a fresh bean and relies on its position list, city list and degree objects
         * already existing, since it adds to them and writes into them instead of replacing them.
         * Degrees are copied by name and code, so the bean does not share this Query's degree
         * objects.
         */
        public HunterAdvanceBean transformToSearchBean() {
            HunterAdvanceBean searchBean = new HunterAdvanceBean();
            if (LList.getCount(positionList) > 0) {
                searchBean.positionList.addAll(positionList);
            }
            if (LList.getCount(cityList) > 0) {
                searchBean.cityList.addAll(cityList);
            }
            if (lowDegree != null) {
                searchBean.lowDegree.name = lowDegree.name;
                searchBean.lowDegree.code = lowDegree.code;
            }
            if (highDegree != null) {
                searchBean.highDegree.name = highDegree.name;
                searchBean.highDegree.code = highDegree.code;
            }
            searchBean.lowerYear = lowerYear;
            searchBean.higherYear = higherYear;
            searchBean.lowAge = lowAge;
            searchBean.highAge = highAge;
            searchBean.lowSalary = lowSalary;
            searchBean.highSalary = highSalary;
            // Each list filter is set twice on the bean: once as the string from
            // AdvancedSearchPresenter.joinCodes and once as the list itself.
            searchBean.schoolRequire = AdvancedSearchPresenter.joinCodes(schoolRequires);
            searchBean.schoolRequiresEx = schoolRequires;
            searchBean.positionStatus = AdvancedSearchPresenter.joinCodes(positionStatus);
            searchBean.positionStatusEx = positionStatus;
            // The four premium filters are restored only when the static vip flag is set;
            // otherwise the new bean keeps its own values for them.
            if (vip) {
                searchBean.bigCompany = bigCompany;
                searchBean.intentionStrength = intentionStrength;
                searchBean.exchangeResumeWithColleague = exchangeResumeWithColleague;
                searchBean.switchJobFrequency = switchJobFrequency;
            }
            return searchBean;
        }

        @Override
        public boolean equals(Object o) {
            // Two queries are equal when both keywords are empty or they match ignoring case, and
            // their first position names also match ignoring case. A query with no positions
            // compares as an empty position name.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Query query1 = (Query) o;

            boolean sameQuery = (LText.empty(query) && LText.empty(query1.query))
                    || query != null && query.equalsIgnoreCase(query1.query);
            String positionName = getPositionName();
            boolean samePosition = positionName != null && positionName.equalsIgnoreCase(query1.getPositionName());

            return sameQuery && samePosition;
        }
    }

    /**
     * Gson serializes this wrapper as an object with a queryList field. The two remove overloads
     * work differently: remove(int) drops by position, while remove(Query) drops the first entry
     * equal under Query.equals.
     */
    public static class QueryStore implements Serializable {
        public final List<Query> queryList = new ArrayList<>();

        public void addAll(List<Query> list) {
            if (LList.getCount(list) > 0) {
                queryList.addAll(list);
            }
        }

        public void add(int index, Query query) {
            queryList.add(index, query);
        }

        public void remove(int index) {
            queryList.remove(index);
        }

        public void remove(Query query) {
            queryList.remove(query);
        }

        public void clear() {
            queryList.clear();
        }

        public int size() {
            return queryList.size();
        }
    }
}
