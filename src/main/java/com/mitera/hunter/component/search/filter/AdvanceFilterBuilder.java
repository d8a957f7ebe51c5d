/*
 * Turns a HunterAdvanceBean of advanced search settings into FilterBean entries for a FilterView,
 * writes user selections back into that bean, and serializes the bean into a JSON request body.
 * refreshView reads the bean, pushes company, city and position to the view, then appends one
 * FilterBean per active condition to filters and reports a count. applyFilters goes the other way:
 * it clears the bean's conditions, refills them from the selected list, and asks the view to
 * refresh. toJsonParams reads only the bean, so it reflects whatever applyFilters last wrote. The
 * bean and the filters list are mutable state shared by all these calls.
 */
package com.mitera.hunter.component.search.filter;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.component.search.callback.FilterView;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.net.bean.HunterAdvanceBean;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高级筛选条件的构建与请求参数拼装
 */
public class AdvanceFilterBuilder {

  /**
   * Current filter entries; the build methods only append to it, and only applyFilters clears and
   * replaces it.
   */
  private ArrayList<FilterBean> filters;
  private FilterView view;
  /**
   * Search settings read by refreshView and toJsonParams and overwritten by applyFilters; of the
   * methods that use it, only refreshView and toJsonParams check it for null.
   */
  private HunterAdvanceBean advance;
  /**
   * Maps work-year codes to labels, from -2 and -1 up to 11; a code outside this table yields null
   * from get.
   */
  private final SparseArray<String> yearNames = new SparseArray();

  /**
   * The bean is stored as the same reference the caller passed, so applyFilters later changes the
   * caller's object.
   */
  public AdvanceFilterBuilder(HunterAdvanceBean advance, FilterView view) {
    filters = new ArrayList();
    yearNames.put(-1, "不限");
    yearNames.put(-2, "在校生");
    yearNames.put(0, "应届生");
    yearNames.put(1, "1年");
    yearNames.put(2, "2年");
    yearNames.put(3, "3年");
    yearNames.put(4, "4年");
    yearNames.put(5, "5年");
    yearNames.put(6, "6年");
    yearNames.put(7, "7年");
    yearNames.put(8, "8年");
    yearNames.put(9, "9年");
    yearNames.put(10, "10年");
    yearNames.put(11, "10年以上");

    this.advance = advance;
    this.view = view;
  }

  /**
   * 这个advance有可能是为空的，注意判空
   */
  public HunterAdvanceBean getAdvanceBean() {
    return advance;
  }

  public void refreshView() {
    if (advance == null) return;
    // Only the first company query is pushed to the view, and nothing is set when that element is
    // null.
    HunterAdvanceBean.PQuery pQuery = LList.getElement(advance.companyNames, 0);
    if (pQuery != null) {
      view.setCompanyName(pQuery.query);
    }

    updateCity();
    updatePosition();

    buildEducationFilters();
    buildWorkFilters();
    buildStatusFilters();

    // Counted last so it covers every entry the three build steps just appended.
    updateFilterCount();
  }

  /**
   * Codes 5, 6 and 1500 count one per sub-option, and every other entry counts once; e.g. a degree
   * entry plus a school entry with three sub-options gives 1 + 3 = 4.
   */
  private void updateFilterCount() {
    int count = 0;

    for (FilterBean f : filters) {
      if (f.code == 5 || f.code == 6 || f.code == 1500) {
        count += LList.getCount(f.subFilterConfigModel);
      } else {
        count++;
      }
    }

    view.setFilterCount(count);
  }


  /**
   * Shows 全国 when the first city is missing, has an empty name or has code 0; otherwise shows the
   * name cut to its first four characters, so a six-character name keeps four. Requires advance to
   * be non-null.
   */
  public void updateCity() {
    HunterLevelBean city = LList.getElement(advance.cityList, 0);
    String cityText = "全国";
    if (city == null || TextUtils.isEmpty(city.name) || city.code == 0) {
    } else {
      cityText = LText.empty(city.name) ? cityText : city.name;

      if (cityText.length() > 4)
        cityText = cityText.substring(0, 4);
    }
    view.setCity(cityText);
  }

  private void updatePosition() {
    view.setPosition(getPosition());
  }

  /**
   * First entry of the position list; updatePosition pushes this same value to the view.
   */
  public HunterLevelBean getPosition() {
    return LList.getElement(advance.positionList, 0);
  }

  /**
   * 编译学历筛选项
   */
  private void buildEducationFilters() {
    // Degree sub-entries are added low first, then high, the order applyFilters reads back at
    // index 0 and 1.
    FilterBean educationBean = new FilterBean(4, "学历", "degree");
    long lowDegree = advance.lowDegree.code;
    long highDegree = advance.highDegree.code;

    // The entry is skipped only when the low code is 207 or 201 and, at the same time, the high
    // code is 205 or 201; any other pair adds a two-item degree filter.
    if ((lowDegree != 207 && lowDegree != 201) || (highDegree != 205 && highDegree != 201)) {
      educationBean.subFilterConfigModel.add(new FilterBean(lowDegree, advance.lowDegree.name));
      educationBean.subFilterConfigModel.add(new FilterBean(highDegree, advance.highDegree.name));

      filters.add(educationBean);
    }

    FilterBean school = new FilterBean(5, "院校要求", "school");
    // The school entry reuses the bean's own schoolRequiresEx items and is added only when that
    // list holds at least one item.
    if (LList.getCount(advance.schoolRequiresEx) > 0) {
      school.subFilterConfigModel.addAll(advance.schoolRequiresEx);
      filters.add(school);
    }
  }

  public ArrayList<FilterBean> getFilters() {
    return filters;
  }

  private void buildWorkFilters() {
    int lowerYear = advance.lowerYear;
    int higherYear = advance.higherYear;

    // Skipped when the lower year is -1 (不限) or the range is exactly -2 to 11 (在校生 to 10年以上); e.g.
    // 1 to 3 adds sub-entries labelled 1年 and 3年.
    if (lowerYear != -1 && (lowerYear != -2 || higherYear != 11)) {
      FilterBean yearsBean = new FilterBean(1, "工作年限", "workYear");
      yearsBean.subFilterConfigModel.add(new FilterBean(lowerYear, yearNames.get(lowerYear)));
      yearsBean.subFilterConfigModel.add(new FilterBean(higherYear, yearNames.get(higherYear)));

      filters.add(yearsBean);
    }

    int lowSalary = advance.lowSalary;
    int highSalary = advance.highSalary;
    // && binds tighter, so this reads lowSalary > 1 || (highSalary < 200 && highSalary >
    // lowSalary); e.g. 1 to 50 passes through the second clause, while 1 to 200 adds nothing.
    if (lowSalary > 1 || highSalary < 200 && highSalary > lowSalary) {
      FilterBean salaryBean = new FilterBean(2, "期望薪资", "workSalary");
      salaryBean.subFilterConfigModel.add(new FilterBean(lowSalary, lowSalary + "K"));
      salaryBean.subFilterConfigModel.add(new FilterBean(highSalary, highSalary + "K"));

      filters.add(salaryBean);
    }

    int lowAge = advance.lowAge;
    int highAge = advance.highAge;
    // Added only when both ends lie within 16 to 65; an upper age of 36 gets the label 岁及以上, e.g.
    // 25 to 36 shows 25岁 and 36岁及以上.
    if (lowAge >= 16 && highAge <= 65) {
      FilterBean ageBean = new FilterBean(3, "年龄", "workAge");
      ageBean.subFilterConfigModel.add(new FilterBean(lowAge, lowAge + "岁"));
      ageBean.subFilterConfigModel.add(new FilterBean(highAge, highAge + (highAge == 36 ? "岁及以上" : "岁")));

      filters.add(ageBean);
    }
  }

  /**
   * 构建状态筛选
   */
  private void buildStatusFilters() {
    // The status entry takes its name and parameter name from FilterConfigManager and is dropped
    // when that config returns no status filter, even if statuses are selected.
    if (LList.getCount(advance.positionStatusEx) > 0) {
      FilterBean bean = FilterConfigManager.getInstance().getPositionStatusFilter();

      if (bean != null) {
        FilterBean status = new FilterBean(6, bean.name, bean.paramName);
        status.subFilterConfigModel.addAll(advance.positionStatusEx);

        filters.add(status);
      }
    }

    UserInfo userInfo = ServiceManager.getInstance().getUserService().getUserInfoLiveData().getValue();
    // The four extra option entries are considered only when the current user's vipStatus is 1.
    // Each is added as the bean's own object with its own code, which updateFilterCount then uses.
    if (userInfo != null && userInfo.vipInfoBean != null && userInfo.vipInfoBean.vipStatus == 1) {
      if (!LList.isEmpty(advance.exchangeResumeWithColleague.subFilterConfigModel)) {
        filters.add(advance.exchangeResumeWithColleague);
      }
      // 大公司
      if (!LList.isEmpty(advance.bigCompany.subFilterConfigModel)) {
        filters.add(advance.bigCompany);
      }
      // 跳槽频率
      if (!LList.isEmpty(advance.switchJobFrequency.subFilterConfigModel)) {
        filters.add(advance.switchJobFrequency);
      }

      if (!LList.isEmpty(advance.intentionStrength.subFilterConfigModel)) {
        filters.add(advance.intentionStrength);
      }
    }

  }

  public void applyFilters(ArrayList<FilterBean> selectedFilters) {
    // Every condition is reset first, so any condition absent from selectedFilters ends up cleared
    // rather than keeping its old value. The four option beans are replaced with new FilterBean
    // instances for the same reason.
    advance.resetDegree();
    advance.resetWorkYear();
    advance.resetSalary();
    advance.resetAge();
    advance.resetStatus();
    advance.exchangeResumeWithColleague = new FilterBean();
    advance.switchJobFrequency = new FilterBean();
    advance.intentionStrength = new FilterBean();
    advance.bigCompany = new FilterBean();

    filters.clear();
    // From here filters holds exactly the selected entries, in the given order.
    filters.addAll(selectedFilters);

    if (LList.getCount(selectedFilters) > 0) {
      for (FilterBean selected : selectedFilters) {
        // Range entries (codes 4, 1, 2 and 3) are read only when they hold exactly two sub-items,
        // taking index 0 as the low end and index 1 as the high end, as the build methods create
        // them; any other size keeps the reset values.
        if (selected.code == 4 && LList.getCount(selected.subFilterConfigModel) == 2) {
          FilterBean lowDegree = selected.subFilterConfigModel.get(0);
          FilterBean highDegree = selected.subFilterConfigModel.get(1);

          if (lowDegree != null && highDegree != null) {
            advance.lowDegree.code = lowDegree.code;
            advance.lowDegree.name = lowDegree.name;
            advance.highDegree.code = highDegree.code;
            advance.highDegree.name = highDegree.name;
          }
        } else if(selected.code == 5) {
          //院校要求
          advance.schoolRequire = joinCodes(selected.subFilterConfigModel);
          // The raw list is kept alongside the joined codes so buildEducationFilters can rebuild
          // the school entry from it.
          advance.schoolRequiresEx = selected.subFilterConfigModel;
        } else if (selected.code == 1 && LList.getCount(selected.subFilterConfigModel) == 2) {
          FilterBean lowerYear = selected.subFilterConfigModel.get(0);
          FilterBean higherYear = selected.subFilterConfigModel.get(1);

          if (lowerYear != null && higherYear != null) {
            // Codes arrive as long and are narrowed to int to fit the bean's int year, salary and
            // age fields.
            advance.lowerYear = (int) lowerYear.code;
            advance.higherYear = (int) higherYear.code;
          }
        } else if (selected.code == 2 && LList.getCount(selected.subFilterConfigModel) == 2) {
          FilterBean lowerSalary = selected.subFilterConfigModel.get(0);
          FilterBean higherSalary = selected.subFilterConfigModel.get(1);

          if (lowerSalary != null && higherSalary != null) {
            advance.lowSalary = (int) lowerSalary.code;
            advance.highSalary = (int) higherSalary.code;
          }
        } else if (selected.code == 3 && LList.getCount(selected.subFilterConfigModel) == 2) {
          FilterBean lowerAge = selected.subFilterConfigModel.get(0);
          FilterBean higherAge = selected.subFilterConfigModel.get(1);

          if (lowerAge != null && higherAge != null) {
            advance.lowAge = (int) lowerAge.code;
            advance.highAge = (int) higherAge.code;
          }
        } else if (selected.code == 6) {
          // Same pattern as schools: the joined codes feed applyStatus in toJsonParams, and the
          // list feeds buildStatusFilters.
          List<FilterBean> beans = selected.subFilterConfigModel;
          advance.positionStatus = joinCodes(beans);
          advance.positionStatusEx = beans;
        } else if (selected.code == 1300) {
          // 换人才，只有1个值
          advance.exchangeResumeWithColleague = selected;

        } else if (selected.code == 1200) {
          // 跳槽频率
          advance.switchJobFrequency = selected;
        } else if (selected.code == 1400) {
          // Like codes 1300, 1200 and 1500, this keeps the selected bean itself; toJsonParams
          // later reads its sub-options.
          advance.bigCompany = selected;
        } else if (selected.code == 1500) {
          // 意向强烈程度
          advance.intentionStrength = selected;
        }
      }
    }

    // Runs even when nothing was selected, so the view also redraws after a full reset.
    view.refresh();
  }

  /**
   * Appends each code followed by a comma, then drops the trailing comma, e.g. codes 3 and 7 give
   * "3,7"; a list with no items gives "-1".
   */
  public static String joinCodes(List<FilterBean> beans) {
    if (LList.getCount(beans) > 0) {
      StringBuilder builder = new StringBuilder();
      for (FilterBean bean : beans) {
        builder.append(bean.code).append(",");
      }
      builder.deleteCharAt(builder.length() - 1);
      return builder.toString();
    }
    return "-1";
  }

  /**
   * Returns an empty string when advance is null; otherwise collects every field into a map and
   * serializes it once at the end, with nested JSONArray and JSONObject values kept as JSON
   * structure.
   */
  public String toJsonParams() {
    if (advance == null) return "";

    Map<String, Object> params = new ArrayMap<>();

    JSONArray jsonArray = new JSONArray();
    List<HunterAdvanceBean.PQuery> companyNames = advance.companyNames;
    // Company queries with an empty value are skipped, and a null prefix is sent as an empty type;
    // companyNames itself must be non-null.
    for (HunterAdvanceBean.PQuery q : companyNames) {
      String value = q.query;
      if (TextUtils.isEmpty(value)) continue;

      String type = q.prefix;
      try {
        JSONObject obj = new JSONObject();
        obj.put("type", type == null ? "" : type);
        obj.put("value", value);
        jsonArray.put(obj);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    params.put("jobId", advance.currJobId);

    params.put("queryList", jsonArray);  // array
    // isAny and companyType are always sent with the fixed values 1 and 0.
    params.put("isAny", 1);
    params.put("companyType", 0);
    params.put("gender", advance.gender);
    // The boolean isSchoolFamous is sent as 1 or 0.
    params.put("schoolType", advance.isSchoolFamous ? 1 : 0);

    // 期望薪酬
    params.put("lowSalary", advance.lowSalary);
    params.put("highSalary", advance.highSalary);

    // 经验
    params.put("lowWorkYear", advance.lowerYear);
    params.put("highWorkYear", advance.higherYear);

    // age
    putAgeParam(params);

    // 求职状态,逗号拼接
    params.put("applyStatus", advance.positionStatus);

    // 院校要求,逗号拼接
    params.put("schoolLevel", advance.schoolRequire);
    // Intention strength codes are comma-joined, e.g. codes 2 and 3 give "2,3"; the key is omitted
    // when the bean has no sub-options.
    if (advance.intentionStrength != null && !LList.isEmpty(advance.intentionStrength.subFilterConfigModel)) {
      JSONObject obj = new JSONObject();

      String value = "";
      for (FilterBean filterBean : advance.intentionStrength.subFilterConfigModel) {
        if (LText.isEmptyOrNull(value)) {
          value = "" + filterBean.code;
        } else {
          value = StringUtils2.join(",", new String[]{value, "" + filterBean.code});
        }
      }

      params.put("intentionStrength", value);
    }
    // Each of these three options sends only the code of its first sub-option, as a string, and is
    // omitted when it has no sub-options.
    if (advance.bigCompany != null && !LList.isEmpty(advance.bigCompany.subFilterConfigModel)) {
      params.put("bigCompany", "" + advance.bigCompany.subFilterConfigModel.get(0).code);
    }
    if (advance.exchangeResumeWithColleague != null && !LList.isEmpty(advance.exchangeResumeWithColleague.subFilterConfigModel)) {
      params.put("exchangeResumeWithColleague", "" + advance.exchangeResumeWithColleague.subFilterConfigModel.get(0).code);
    }
    if (advance.switchJobFrequency != null && !LList.isEmpty(advance.switchJobFrequency.subFilterConfigModel)) {
      params.put("switchJobFrequency", "" + advance.switchJobFrequency.subFilterConfigModel.get(0).code);
    }

    // 学历，对象，判空
    if (advance.lowDegree.code > 0) {
      // Reached only for a positive code, so a degree with code zero or below sends no key; the
      // object carries both code and name.
      JSONObject obj = new JSONObject();
      try {
        obj.put("code", advance.lowDegree.code);
        obj.put("name", advance.lowDegree.name);
        params.put("lowDegree", obj);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    if (advance.highDegree.code > 0) {
      JSONObject obj = new JSONObject();
      try {
        obj.put("code", advance.highDegree.code);
        obj.put("name", advance.highDegree.name);
        params.put("highDegree", obj);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // position
    List<HunterLevelBean> positionList = advance.positionList;
    // Positions, and cities below, are each sent as an array of code/name objects, skipping null
    // entries; an empty list omits the key.
    if (LList.getCount(positionList) > 0) {
      JSONArray array = new JSONArray();
      for (HunterLevelBean bean : positionList) {
        if (bean == null) continue;
        JSONObject obj = new JSONObject();

        try {
          obj.put("code", bean.code);
          obj.put("name", bean.name);
          array.put(obj);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      params.put("positions", array);
    }

    // city
    List<HunterLevelBean> cityList = advance.cityList;
    if (LList.getCount(cityList) > 0) {
      JSONArray array = new JSONArray();
      for (HunterLevelBean bean : cityList) {
        if (bean == null) continue;
        JSONObject obj = new JSONObject();

        try {
          obj.put("code", bean.code);
          obj.put("name", bean.name);
          array.put(obj);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      params.put("cities", array);
    }

    // build json object at last
    JSONObject jsonObject = new JSONObject(params);
    // The same JSON string is logged and returned.
    L.d(getClass().getName(), jsonObject.toString());
    return jsonObject.toString();
  }

  /**
   * age is always sent, as a "low,high" string from buildAgeRange.
   */
  private void putAgeParam(Map<String, Object> params) {
    params.put("age", buildAgeRange(advance.lowAge, advance.highAge));
  }

  /**
   * Later checks overwrite earlier ones; e.g. 20 and 36 give "20,10000", with 36 acting as
   * open-ended, 20 and 30 give "20,30", and a pair that matches no check, such as 40 and 50, keeps
   * the default "16,10000".
   */
  private String buildAgeRange(int lowerAge, int higherAge) {
    String age = "16,10000";
    // 任一为0时使用默认值
    if (lowerAge == 0 || higherAge == 0) {
      age = "16,10000";
    } else {
      // With both ends at 36 the result is "36,10000", the same value the two checks that follow
      // also produce.
      if (lowerAge == 36 && higherAge == 36) {
        age = "36,10000";
      }

      if (lowerAge >= 18 && higherAge == 36) {
        age = "" + lowerAge + ",10000";
      }

      if (lowerAge >= 16 && higherAge == 36) {
        age = "" + lowerAge + ",10000";
      }

      if (lowerAge >= 16 && higherAge <= 35) {
        age = "" + lowerAge + "," + higherAge;
      }
    }

    return age;
  }
}
