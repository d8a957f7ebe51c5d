/*
 * Holds one saved advanced candidate search: positions, cities, degree range, work years, salary,
 * age, gender, company names and several FilterBeans. The constructor fills defaults, and
 * parserJsonObject overwrites most fields from a server JSON object. init and the reset methods
 * return groups of fields to default-like values. toString builds one readable summary through
 * private append helpers; most of them return either an empty string or a segment ending in '；'.
 */
package com.mitera.hunter.net.bean;

import android.text.TextUtils;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HunterAdvanceBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    /**
     * Final, so it is never replaced; parserJsonObject appends to it, and neither init nor any
     * reset method clears it.
     */
    public final List<PQuery> companyNames;
    public String searchTitle;
    public int gender;
    public boolean isKeywordContained;
    // 是否传中的名校信息 1：是、0：否
    public boolean isSchoolFamous;
    /**
     * -1 means no bound; appendWorkYear prints -1 as 不限, 0 as 应届生 and 11 as 10年以上.
     */
    public int lowerYear;
    public int higherYear;
    public String lid;

    public String currJobName;
    public long currJobId;
    public boolean isCompanyCurrent;

    /**
     * Created once in the constructor, so parsing and resets change code and name in place rather
     * than swapping the object.
     */
    public final HunterLevelBean lowDegree;
    public final HunterLevelBean highDegree;
    public String schoolRequire;

    /**
     * 0 for both age bounds means unset; they are not read from JSON.
     */
    public int lowAge = 0;
    public int highAge = 0;

    public final List<HunterLevelBean> cityList;
    public final List<HunterLevelBean> positionList;
    public int lowSalary;
    public int highSalary;

    public String positionStatus;

    public String companyName;

    public List<FilterBean> schoolRequiresEx;
    public List<FilterBean> positionStatusEx;
    // 推荐牛人列表页使用的筛选条件
    public FilterBean exchangeResumeWithColleague;  // 愿意和同事交换简历
    public FilterBean switchJobFrequency;  // 跳槽频率
    public FilterBean bigCompany;  // 大厂经验
    public FilterBean intentionStrength;  // 离职意愿强烈

    /**
     * Both degrees default to code 201 named 不限, and schoolRequire and positionStatus to "-1".
     * Work years default to -1, keyword matching is on, and gender is -1 so appendGender prints
     * nothing. Lists and FilterBeans start new and empty.
     */
    public HunterAdvanceBean() {
        companyNames = new ArrayList<>();
        positionList = new ArrayList<>();
        lowDegree = new HunterLevelBean();
        highDegree = new HunterLevelBean();
        exchangeResumeWithColleague = new FilterBean();
        switchJobFrequency = new FilterBean();
        bigCompany = new FilterBean();
        intentionStrength = new FilterBean();

        schoolRequire = "-1";

        lowDegree.code = 201;
        lowDegree.name = "不限";

        highDegree.code = 201;
        highDegree.name = "不限";

        cityList = new ArrayList<>();
        positionStatus = "-1";

        isKeywordContained = true;
        isCompanyCurrent = false;
        gender = -1;
        isSchoolFamous = false;

        lowerYear = -1;
        higherYear = -1;
    }

    /**
     * Unlike the constructor, this sets schoolRequire and positionStatus to the empty string. It
     * leaves companyNames, the keyword and company flags, the title, lid and the four FilterBeans
     * unchanged.
     */
    public void init() {
        gender = -1;
        isSchoolFamous = false;
        lowDegree.code = 201;
        lowDegree.name = "不限";

        highDegree.code = 201;
        highDegree.name = "不限";

        schoolRequire = "";
        schoolRequiresEx = null;

        lowerYear = -1;
        higherYear = -1;
        lowSalary = 0;
        highSalary = 0;

        cityList.clear();
        positionList.clear();
        lowAge = 0;
        highAge = 0;
        positionStatus = "";
        positionStatusEx = null;
    }

    /**
     * Does nothing for null input. Missing keys take org.json defaults: 0 for numbers and "" for
     * strings. So an absent gender becomes 0, which appendGender shows as 性别：女；, and absent work
     * years become 0, shown as 应届生.
     */
    public void parserJsonObject(JSONObject jobj) {
        if (jobj == null) {
            return;
        }
        this.id = jobj.optLong("searchAdvanceId");
        this.searchTitle = jobj.optString("name");
        this.gender = jobj.optInt("gender");
        // Integer flags become true only on the value 1; any other value, including a missing key,
        // gives false.
        this.isKeywordContained = jobj.optInt("isAny") == 1;
        this.isSchoolFamous = jobj.optInt("schoolType") == 1;

        // 公司名
        JSONArray companyNamesArr = jobj.optJSONArray("companyNames");
        // Blank names are skipped, and entries are appended without clearing, so a second call
        // keeps the names from the first.
        if (companyNamesArr != null) {
            int length = companyNamesArr.length();
            for (int i = 0; i < length; i++) {
                String companyName1 = companyNamesArr.optString(i);
                if (!TextUtils.isEmpty(companyName1)) {
                    this.companyNames.add(new PQuery(companyName1));
                }
            }
        }
        this.isCompanyCurrent = jobj.optInt("companyType") == 1;

        JSONObject lowDegreeObj, highDegreeObj;
        // 学历要求
        lowDegreeObj = jobj.optJSONObject("lowDegree");
        // Degrees parse into the existing beans, so a missing object keeps the previous code and
        // name.
        if (lowDegreeObj != null) {
            this.lowDegree.parseJson(lowDegreeObj);
        }
        highDegreeObj = jobj.optJSONObject("highDegree");
        if (highDegreeObj != null) {
            this.highDegree.parseJson(highDegreeObj);
        }
        // 工作经验
        this.lowerYear = jobj.optInt("lowWorkYear");
        this.higherYear = jobj.optInt("highWorkYear");
        this.lowSalary = jobj.optInt("lowSalary");
        this.highSalary = jobj.optInt("highSalary");
        this.lid = jobj.optString("lid");

        // 希望从事的职位
        JSONArray hopePosArr = jobj.optJSONArray("positions");
        // Positions and cities are cleared only when their array is present, so a missing array
        // keeps the old list; null elements are skipped.
        if (hopePosArr != null) {
            int length = hopePosArr.length();
            this.positionList.clear();
            for (int i = 0; i < length; i++) {
                JSONObject hopePosObj = hopePosArr.optJSONObject(i);
                if (hopePosObj != null) {
                    HunterLevelBean one = new HunterLevelBean();
                    one.parseJson(hopePosObj);
                    this.positionList.add(one);
                }
            }
        }

        // 期望城市
        JSONArray hopeCityArr = jobj.optJSONArray("cities");
        if (hopeCityArr != null) {
            int length = hopeCityArr.length();
            this.cityList.clear();
            for (int i = 0; i < length; i++) {
                JSONObject hopeCityObj = hopeCityArr.optJSONObject(i);
                if (hopeCityObj != null) {
                    HunterLevelBean one = new HunterLevelBean();
                    one.parseJson(hopeCityObj);
                    this.cityList.add(one);
                }
            }
        }
    }

    /**
     * A company search term with an optional prefix. equals and hashCode use only query, so new
     * PQuery("a", "x") equals new PQuery("x").
     */
    public static class PQuery implements Serializable {
        public final String prefix;
        public final String query;

        public PQuery(String query) {
            this("", query);
        }

        public PQuery(String prefix, String query) {
            this.prefix = prefix;
            this.query = query;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PQuery pQuery = (PQuery) o;

            return query != null ? query.equals(pQuery.query) : pQuery.query == null;
        }

        @Override
        public int hashCode() {
            return query != null ? query.hashCode() : 0;
        }
    }

    /**
     * Joins positions, gender, famous-school flag, salary, work years, cities and degree in that
     * order and logs the result. Example: positions A and B, gender 1, salary 10 and 20, years -1
     * and -1, no cities and default degrees give A，B；性别：男；月薪：10K-20K；经验：不限-不限；学历：不限-不限.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // 期望职位
        sb.append(appendPositions());
        // 性别
        sb.append(appendGender());
        // 是否是985/211
        if (isSchoolFamous) {
            sb.append("211院校；");
        }
        // 期望薪资
        sb.append(appendSalary());
        // 工作经验
        sb.append(appendWorkYear());
        // 期望城市
        sb.append(appendCities());
        // 学历要求
        sb.append(appendDegree());

        String s = sb.toString();
        if (sb.length() > 0) {
            L.d(HunterAdvanceBean.class.getName(), s);
        } else {
            return super.toString();
        }
        return s;
    }

    /**
     * Only 0 and 1 produce text; -1 or any other value gives an empty segment.
     */
    private String appendGender() {
        if (gender == 0) {
            return "性别：女；";
        } else if (gender == 1) {
            return "性别：男；";
        }
        return "";
    }

    /**
     * Joins non-null position names with '，', drops the last comma and ends with '；'; an empty
     * list gives an empty string.
     */
    private String appendPositions() {
        StringBuilder sb = new StringBuilder();
        int size = LList.getCount(positionList);
        if (size > 0) {
            for (HunterLevelBean p : positionList) {
                if (p == null) {
                    continue;
                }
                sb.append(p.name).append("，");
            }
            if (sb.length() - 1 > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("；");
        }
        return sb.toString();
    }

    /**
     * Both bounds must be non-zero, so a one-sided range is left out; 10 and 20 give 月薪：10K-20K；.
     */
    private String appendSalary() {
        String text = "";
        if (lowSalary != 0 && highSalary != 0) {
            text = "月薪：" + lowSalary + "K-" + highSalary + "K";
        }
        if (!LText.empty(text)) {
            text += "；";
        }
        return text;
    }

    /**
     * Each bound is mapped on its own, and only a numeric upper bound gets 年. So 3 and 5 give
     * 经验：3-5年；, and -1 and 11 give 经验：不限-10年以上；.
     */
    private String appendWorkYear() {
        StringBuilder sb = new StringBuilder();
        sb.append("经验：");

        // 工作经验
        if (lowerYear == -1) {
            sb.append("不限");
        } else {
            if (lowerYear == 0) {
                sb.append("应届生");
            } else if (lowerYear == 11) {
                sb.append("10年以上");
            } else {
                sb.append(lowerYear);
            }
        }
        sb.append("-");
        if (higherYear == -1) {
            sb.append("不限");
        } else {
            if (higherYear == 0) {
                sb.append("应届生");
            } else if (higherYear == 11) {
                sb.append("10年以上");
            } else {
                sb.append(higherYear).append("年");
            }
        }
        if (sb.length() > 0) {
            sb.append("；");
        }
        return sb.toString();
    }

    /**
     * Joins non-empty company queries with '，' and ends with '；', or returns an empty string when
     * none has text.
     */
    private String appendCompany() {
        StringBuilder sb = new StringBuilder();
        for (PQuery p : companyNames) {
            if (TextUtils.isEmpty(p.query)) {
                continue;
            }
            sb.append(p.query).append("，");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            sb.append("；");
        }
        return sb.toString();
    }

    /**
     * The 地点： label goes only before the first non-null city; cities X and Y give 地点：X，Y；.
     */
    private String appendCities() {
        StringBuilder sb = new StringBuilder();
        int size = LList.getCount(cityList);
        if (size > 0) {
            boolean isFirst = true;
            for (HunterLevelBean city : cityList) {
                if (city == null) {
                    continue;
                }
                if (isFirst) {
                    sb.append("地点：");
                    sb.append(city.name).append("，");
                    isFirst = false;
                    continue;
                }
                sb.append(city.name).append("，");
            }
            if (sb.length() - 1 > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("；");
        }
        return sb.toString();

    }

    /**
     * Adds no trailing '；'. An empty low name drops the 学历： label and the dash, leaving only the
     * high name.
     */
    private String appendDegree() {
        String text = "";
        if (!TextUtils.isEmpty(this.lowDegree.name)) {
            text = "学历：" + this.lowDegree.name + "-";
        }
        if (!TextUtils.isEmpty(this.highDegree.name)) {
            text = text + this.highDegree.name;
        }
        return text;
    }

    /**
     * Same degree reset as init, including the empty schoolRequire rather than the constructor's
     * "-1".
     */
    public void resetDegree() {
        lowDegree.code = 201;
        lowDegree.name = "不限";

        highDegree.code = 201;
        highDegree.name = "不限";

        schoolRequire = "";
        schoolRequiresEx = null;
    }

    public void resetWorkYear() {
        lowerYear = -1;
        higherYear = -1;
    }

    public void resetSalary() {
        lowSalary = 0;
        highSalary = 0;
    }

    public void resetAge() {
        lowAge = 0;
        highAge = 0;
    }

    /**
     * Restores the constructor's "-1" for positionStatus, whereas init sets the empty string.
     */
    public void resetStatus() {
        positionStatus = "-1";
        positionStatusEx = null;
    }
}
