/*
 * Turns an AdvancedSearchBean into screen state and request parameters for an advanced search.
 * refreshView reads the bean, sends city, position and company query to the AdvancedSearchView,
 * rebuilds filterList with one FilterBean for each condition that differs from its unrestricted
 * value, and then reports a count. applyFilters works the other way: it resets the bean's filter
 * fields, writes back the codes from a chosen FilterBean list and sets filtersApplied.
 * buildParamsJson then turns the bean into a JSON string. It sends only the job id when a gray
 * feature flag is on, a job id is set and no filters have been applied. Filter kinds are told
 * apart by FilterBean.code: 1 work year, 2 salary, 3 age, 4 degree, 5 school and 6 status.
 */
package com.mitera.bradelia.module.commend.search;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.AdvanceSearchAgeWheelView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSearchPresenter {
    /**
     * Shared with callers through getSearchBean and setSearchBean. refreshView and buildParamsJson
     * return early when it is null, but the other methods dereference it directly.
     */
    private AdvancedSearchBean searchBean;
    /**
     * Set only by applyFilters and never cleared in this class. Once it is true, buildParamsJson
     * no longer takes the jobId-only path.
     */
    private boolean filtersApplied;
    private AdvancedSearchView view;
    /**
     * Holds the filters currently shown. refreshView rebuilds it from the bean, applyFilters
     * replaces its contents with the caller's list, and getFilterList hands out this same
     * instance.
     */
    private ArrayList<FilterBean> filterList = new ArrayList<>();
    /**
     * Display labels for work-year codes from -2 to 11, with -1 as the unrestricted value. A code
     * outside these keys gives a null label in buildWorkFilters.
     */
    private final SparseArray<String> yearLabels = new SparseArray<>();

    {
        yearLabels.put(-1, "不限");
        yearLabels.put(-2, "在校生");
        yearLabels.put(0, "应届生");
        yearLabels.put(1, "1年");
        yearLabels.put(2, "2年");
        yearLabels.put(3, "3年");
        yearLabels.put(4, "4年");
        yearLabels.put(5, "5年");
        yearLabels.put(6, "6年");
        yearLabels.put(7, "7年");
        yearLabels.put(8, "8年");
        yearLabels.put(9, "9年");
        yearLabels.put(10, "10年");
        yearLabels.put(11, "10年以上");
    }

    public AdvancedSearchPresenter(AdvancedSearchBean searchBean,
                                   AdvancedSearchView view) {
        this.searchBean = searchBean;
        this.view = view;
    }

    public void setSearchBean(AdvancedSearchBean searchBean) {
        this.searchBean = searchBean;
    }

    public AdvancedSearchBean getSearchBean() {
        return searchBean;
    }

    /**
     * Order matters here. filterList is cleared first so the build steps append into an empty
     * list, and updateFilterCount runs last so it counts every filter they added. Only the first
     * company query is shown.
     */
    public void refreshView() {
        if (searchBean == null) {
            return;
        }
        filterList.clear();
        AdvancedSearchBean.PQuery query = LList.getElement(searchBean.companyNames, 0);
        if (query != null) {
            view.showCompanyQuery(query.query);
        }
        updateCity();
        updatePosition();
        buildDegreeFilter();
        buildWorkFilters();
        buildStatusFilter();
        updateFilterCount();
    }

    /**
     * Multi-choice filters (codes 5 and 6) count one for each selected option, while range filters
     * count once. For example, a degree range plus three school options gives 4.
     */
    private void updateFilterCount() {
        int count = 0;
        for (FilterBean bean : filterList) {
            if (bean.code == 5 || bean.code == 6) {
                count += LList.getCount(bean.subFilterConfigModel);
            } else {
                ++count;
            }
        }
        view.showFilterCount(count);
    }

    public void updateCity() {
        // Falls back to the nationwide label when there is no first city, when its name is empty
        // or when its code is 0. Longer names are cut to their first four characters.
        LevelBean cityBean = LList.getElement(searchBean.cityList, 0);
        String city = "全国";
        if (cityBean != null && !TextUtils.isEmpty(cityBean.name) && cityBean.code != 0l) {
            city = LText.empty(cityBean.name) ? "全国" : cityBean.name;
            if (city.length() > 4) {
                city = city.substring(0, 4);
            }
        }
        view.showCity(city);
    }

    private void updatePosition() {
        LevelBean position =  getFirstPosition();
        view.showPosition(position);
    }

    public LevelBean getFirstPosition() {
        return LList.getElement(searchBean.positionList, 0);
    }

    /**
     * The degree range is listed unless the low bound is JUNIOR or 201 and the high bound is also
     * Doctor or 201. School requirements are listed whenever at least one is selected. lowDegree
     * and highDegree must be non-null.
     */
    private void buildDegreeFilter() {
        FilterBean degree = new FilterBean(4l, "学历", "degree");
        long lowDegreeCode = searchBean.lowDegree.code;
        long highDegreeCode = searchBean.highDegree.code;
        if ((lowDegreeCode != EducateExpUtil.EducateExperience.JUNIOR.index && lowDegreeCode != 201) ||
                (highDegreeCode != EducateExpUtil.EducateExperience.Doctor.index && highDegreeCode != 201)) {
            degree.subFilterConfigModel.add(new FilterBean(lowDegreeCode, searchBean.lowDegree.name));
            degree.subFilterConfigModel.add(new FilterBean(highDegreeCode, searchBean.highDegree.name));
            filterList.add(degree);
        }

        FilterBean school = new FilterBean(5l, "院校要求", "school");
        if (LList.getCount(searchBean.schoolRequiresEx) > 0) {
            school.subFilterConfigModel.addAll(searchBean.schoolRequiresEx);
            filterList.add(school);
        }
    }

    public ArrayList<FilterBean> getFilterList() {
        return filterList;
    }

    private void buildWorkFilters() {
        // Work years stay hidden when the low bound is -1, or when the range spans -2 to 11, the
        // two ends of yearLabels. A range that is shown stores its low and high codes as two
        // sub-filters, in that order.
        int lowYear = searchBean.lowerYear;
        int highYear = searchBean.higherYear;
        //是否需要显示工作年限筛选
        if (lowYear != -1 && !(lowYear == -2 && highYear == 11)) {
            FilterBean year = new FilterBean(1L, "工作年限", "workYear");
            year.subFilterConfigModel.add(new FilterBean(lowYear, yearLabels.get(lowYear)));
            year.subFilterConfigModel.add(new FilterBean(highYear, yearLabels.get(highYear)));
            filterList.add(year);
        }
        //是否需要显示期望薪资筛选
        int lowSalary = searchBean.lowSalary;
        int highSalary = searchBean.highSalary;
        // Salary is shown when the low bound is above 1, or when the high bound is below 200 and
        // above the low bound. For example, 0 to 200 stays hidden, while 3 to 200 and 0 to 30 are
        // both shown.
        if (lowSalary > 1 || (highSalary < 200 && highSalary > lowSalary)) {
            FilterBean year = new FilterBean(2L, "期望薪资", "workSalary");
            year.subFilterConfigModel.add(new FilterBean(lowSalary, lowSalary + "K"));
            year.subFilterConfigModel.add(new FilterBean(highSalary, highSalary + "K"));
            filterList.add(year);
        }
        //是否需要显示年龄筛选
        int lowAge = searchBean.lowAge;
        int highAge = searchBean.highAge;
        // Age is shown only when it lies inside the LEVEL_LOW span and does not cover that whole
        // span. A high bound equal to the span's end gets a different suffix from the plain one.
        if (lowAge >= AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.start && highAge <= AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.end &&
                !(lowAge == AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.start &&
                        highAge == AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.end)) {
            FilterBean age = new FilterBean(3L, "年龄", "workAge");
            age.subFilterConfigModel.add(new FilterBean(lowAge, lowAge + "岁"));
            age.subFilterConfigModel.add(new FilterBean(highAge, "" + highAge + (highAge == AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.end ? "岁及以上" : "岁")));
            filterList.add(age);
        }
    }

    /**
     * The status filter's name and param name come from FilterConfigManager. If that config is
     * null, no status filter is listed, even when options are selected.
     */
    private void buildStatusFilter() {
        if (LList.getCount(searchBean.positionStatusEx) > 0) {
            FilterBean status = FilterConfigManager.getInstance().getPositionStatusFilter();
            if (status != null) {
                FilterBean statusFilter = new FilterBean(6L, status.name, status.paramName);
                statusFilter.subFilterConfigModel.addAll(searchBean.positionStatusEx);
                filterList.add(statusFilter);
            }
        }
    }

    /**
     * Every filter field on the bean is reset before the loop, so a kind missing from filters
     * keeps its reset value. Range kinds (codes 1 to 4) are applied only when they carry exactly
     * two sub-filters, low first and then high. School and status store the filter's own sub-list
     * in the bean, so later changes to that list show up there too. filtersApplied is set even
     * when the list is empty.
     */
    public void applyFilters(ArrayList<FilterBean> filters) {
        searchBean.resetDegree();
        searchBean.resetWorkYear();
        searchBean.resetSalary();
        searchBean.resetAge();
        searchBean.resetStatus();
        filterList.clear();
        filterList.addAll(filters);
        if (LList.getCount(filters) > 0) {
            for (FilterBean filter : filters) {
                if (filter.code == 4) {//degree
                    if (LList.getCount(filter.subFilterConfigModel) != 2) {
                        continue;
                    }
                    FilterBean lowDegree = filter.subFilterConfigModel.get(0);
                    FilterBean highDegree = filter.subFilterConfigModel.get(1);
                    if (lowDegree != null && highDegree != null) {
                        searchBean.lowDegree.code = lowDegree.code;
                        searchBean.lowDegree.name = lowDegree.name;
                        searchBean.highDegree.code = highDegree.code;
                        searchBean.highDegree.name = highDegree.name;
                    }
                } else if (filter.code == 5) {//school
                    searchBean.schoolRequire = joinCodes(filter.subFilterConfigModel);
                    searchBean.schoolRequiresEx = filter.subFilterConfigModel;
                } else if (filter.code == 1) {//work year
                    if (LList.getCount(filter.subFilterConfigModel) != 2) {
                        continue;
                    }
                    FilterBean lowYear = filter.subFilterConfigModel.get(0);
                    FilterBean highYear = filter.subFilterConfigModel.get(1);
                    if (lowYear != null && highYear != null) {
                        // FilterBean codes are long and are narrowed to int for the bean's range
                        // fields.
                        searchBean.lowerYear = (int) lowYear.code;
                        searchBean.higherYear = (int) highYear.code;
                    }
                } else if (filter.code == 2) {//salary
                    if (LList.getCount(filter.subFilterConfigModel) != 2) {
                        continue;
                    }
                    FilterBean lowSalary = filter.subFilterConfigModel.get(0);
                    FilterBean highSalary = filter.subFilterConfigModel.get(1);
                    if (lowSalary != null && highSalary != null) {
                        searchBean.lowSalary = (int) lowSalary.code;
                        searchBean.highSalary = (int) highSalary.code;
                    }
                } else if (filter.code == 3) {//age
                    if (LList.getCount(filter.subFilterConfigModel) != 2) {
                        continue;
                    }
                    FilterBean lowAge = filter.subFilterConfigModel.get(0);
                    FilterBean highAge = filter.subFilterConfigModel.get(1);
                    if (lowAge != null && highAge != null) {
                        searchBean.lowAge = (int) lowAge.code;
                        searchBean.highAge = (int) highAge.code;
                    }
                } else if (filter.code == 6) {//status
                    List<FilterBean> subFilterConfigModel = filter.subFilterConfigModel;
                    searchBean.positionStatus = joinCodes(subFilterConfigModel);
                    searchBean.positionStatusEx = subFilterConfigModel;
                }
            }
        }
        filtersApplied = true;
    }

    /**
     * Produces comma-separated codes; for example, codes 1, 3 and 5 give "1,3,5" once the trailing
     * comma is removed. When LList.getCount returns 0, the result is "-1".
     */
    public static String joinCodes(List<FilterBean> filters) {
        if (LList.getCount(filters) > 0) {
            StringBuilder builder = new StringBuilder();
            for (FilterBean filter : filters) {
                builder.append(filter.code).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        } else {
            return "-1";
        }
    }

    /**
     * Replaces all company queries with this one query, then asks the view to refresh its filters.
     */
    public void setCompanyQuery(AdvancedSearchBean.PQuery queryFactor) {
        searchBean.companyNames.clear();
        searchBean.companyNames.add(0, queryFactor);
        view.refreshFilters();
    }

    /**
     * Returns an empty string when there is no bean. When getAdvancedSearchNewParam is 1, a
     * nonzero currJobId and no applied filters send only jobId. Every other case sends jobId plus
     * all query parameters. The result is logged before it is returned.
     */
    public String buildParamsJson() {
        if (searchBean == null) {
            return "";
        }
        Map<String, Object> map = new ArrayMap<>();
        if (UserGrayFeatureManager.getInstance().getAdvancedSearchNewParam() == 1) {
            if (searchBean.currJobId != 0L && !filtersApplied) {
                putJobId(map);
            } else {
                fillParams(map);
            }
        } else {
            fillParams(map);
        }
        JSONObject object = new JSONObject(map);
        L.d(getClass().getName(), object.toString());
        return object.toString();
    }

    private void fillParams(Map<String, Object> map) {
        putJobId(map);
        putQueryParams(map);
    }

    private void putJobId(Map<String, Object> map) {
        map.put("jobId", searchBean.currJobId);
    }

    /**
     * Company queries with empty text are skipped, and a null prefix becomes an empty type. isAny
     * and companyType are set to fixed values of 1 and 0.
     */
    private void putQueryParams(Map<String, Object> map) {
        JSONArray arr = new JSONArray();
        for (AdvancedSearchBean.PQuery query : searchBean.companyNames) {
            if (TextUtils.isEmpty(query.query)) {
                continue;
            }
            String type = query.prefix;
            String value = query.query;
            try {
                JSONObject json = new JSONObject();
                json.put("type", type != null ? type : "");
                json.put("value", value);
                arr.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("queryList", arr);
        map.put("isAny", 1);
        map.put("companyType", 0);
        map.put("gender", searchBean.gender);
        map.put("schoolType", searchBean.isSchoolFamous ? 1 : 0);
        map.put("lowSalary", searchBean.lowSalary);
        map.put("highSalary", searchBean.highSalary);
        map.put("lowWorkYear", searchBean.lowerYear);
        map.put("highWorkYear", searchBean.higherYear);
        putAgeRange(map);
        map.put("applyStatus", searchBean.positionStatus);
        map.put("schoolLevel", searchBean.schoolRequire);

        // Each degree bound is sent only when its code is positive; otherwise its key is left out
        // of the map.
        if (searchBean.lowDegree.code > 0) {
            JSONObject degree = new JSONObject();
            try {
                degree.put("code", searchBean.lowDegree.code);
                degree.put("name", searchBean.lowDegree.name);
                map.put("lowDegree", degree);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (searchBean.highDegree.code > 0) {
            JSONObject degree = new JSONObject();
            try {
                degree.put("code", searchBean.highDegree.code);
                degree.put("name", searchBean.highDegree.name);
                map.put("highDegree", degree);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Positions and cities skip null entries. Their keys are added only when LList.getCount
        // for the list is above 0.
        List<LevelBean> positions = searchBean.positionList;
        if (LList.getCount(positions) > 0) {
            JSONArray posArr = new JSONArray();
            for (LevelBean position : positions) {
                if (position == null) {
                    continue;
                }
                JSONObject pos = new JSONObject();
                try {
                    pos.put("code", position.code);
                    pos.put("name", position.name);
                    posArr.put(pos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            map.put("positions", posArr);
        }

        List<LevelBean> cities = searchBean.cityList;
        if (LList.getCount(cities) > 0) {
            JSONArray cityArr = new JSONArray();
            for (LevelBean city : cities) {
                if (city == null) {
                    continue;
                }
                JSONObject ct = new JSONObject();
                try {
                    ct.put("code", city.code);
                    ct.put("name", city.name);
                    cityArr.put(ct);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            map.put("cities", cityArr);
        }
    }

    private void putAgeRange(Map<String, Object> map) {
        // Packs the age bounds into one "low,high" string under the single key age.
        map.put("age", formatAge(searchBean.lowAge, searchBean.highAge));
    }

    /**
     * A 0 at either end gives the default "16,10000". Otherwise, 36 to 36 gives "36,10000". A high
     * of 36 with a low of at least 16 keeps the low and opens the top, so 20,36 gives "20,10000".
     * A high of 35 or less with a low of at least 16 keeps both, so 20,30 gives "20,30". Anything
     * else, such as 15,30, falls back to the default.
     */
    private String formatAge(int low, int high) {
        String age = "16,10000";
        if (low != 0 && high != 0) {
            if (low == 36 && high == 36) {
                age = "36,10000";
            } else if (low >= 18 && high == 36) {
                age = low + ",10000";
            } else if (low >= 16 && high == 36) {
                age = low + ",10000";
            } else if (low >= 16 && high <= 35) {
                age = low + "," + high;
            }
        }
        return age;
    }
}
