/*
 * Carries one page of advanced-search results: paging state, a total count, header and
 * related-search parts, the candidate cards, and the filters that produced them. The nested
 * Filters holds each condition as a raw string, often a comma-separated pair or list. Its
 * toAdvancedSearchBean turns those strings into a fresh AdvancedSearchBean. Range fields are
 * parsed with LText, and status and school codes become FilterBean entries labelled by the two
 * private name lookups.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.AdvanceSearchAgeWheelView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级搜索用户返回的数据信息
 */
public class ServerAdvancedSearchResultBean extends BaseServerBean {

    public boolean hasMore;

    public String lid;

    public ServerAdvancedRelatedSearchBean relateSearch;

    public int totalCount;

    public String resultTitle;

    public int batchUseSearchChatCard;

    public ServerAdvancedSearchHeaderBarBean advanceSearchHeadBar;

    public Filters filters;

    public List<ServerGeekListBean> geekCardList;

    /**
     * Filter conditions as strings; the range fields are comma-joined pairs and the status and
     * school fields are comma-joined code lists.
     */
    public static class Filters extends BaseServerBean {

        public String applyStatus;

        public String salary;

        /**
         * 工作年限
         */
        public String experience;

        /**
         * 职能
         */
        public String position;

        /**
         * 城市
         */
        public String location;

        /**
         * 城市名称
         */
        public String locationName;

        /**
         * 最低薪水要求
         */
        public String lowSalary;

        /**
         * 最高薪水要求
         */
        public String highSalary;

        /**
         * 职能名称
         */
        public String positionName;

        public String age;
        public String lowWorkYear;
        public String highWorkYear;
        public String degree;
        public String schoolLevel;

        /**
         * Builds a new bean on each call, so the caller's companyNames list is copied rather than
         * shared, and a null or empty list leaves the target empty.
         */
        public AdvancedSearchBean toAdvancedSearchBean(long currJobId, List<AdvancedSearchBean.PQuery> companyNames) {
            AdvancedSearchBean bean = new AdvancedSearchBean();
            bean.currJobId = currJobId;
            // The target list is emptied before copying, so the result holds exactly the caller's
            // names.
            bean.companyNames.clear();
            if (!LList.isEmpty(companyNames)) {
                bean.companyNames.addAll(companyNames);
            }
            //设置工作年限
            bean.lowerYear = LText.getInt(lowWorkYear);
            bean.higherYear = LText.getInt(highWorkYear);
            // Only an exact two-part value is used; a null, one-part or three-part degree string
            // leaves both degree codes unset.
            if (degree != null) {
                String[] strings = degree.split(",");
                if (strings.length == 2) {
                    int low = LText.getInt(strings[0]);
                    int high = LText.getInt(strings[1]);
                    // A pair of 201 and 201 is rewritten to 209 and 205 before storing; any other
                    // pair is stored as given, for example "203,205" gives 203 and 205.
                    if (low == 201 && high == 201) {
                        low = 209;
                        high = 205;
                    }
                    bean.lowDegree.code = low;
                    bean.highDegree.code = high;
                }
            }
            bean.lowSalary = LText.getInt(lowSalary);
            bean.highSalary = LText.getInt(highSalary);
            //目前状态
            {
                bean.positionStatus = applyStatus;
                // The raw string is always copied, but "-1" or null builds no positionStatusEx
                // list.
                if (bean.positionStatus != null && !bean.positionStatus.equals("-1")) {
                    String[] strings = applyStatus.split(",");
                    // An input made only of commas, such as ",", splits to zero parts, so no list
                    // is created.
                    if (strings.length > 0) {
                        bean.positionStatusEx = new ArrayList<>();
                        for (String string : strings) {
                            long id = LText.getLong(string);
                            // Each code gets its label from getApplyStatusName, which returns an
                            // empty name for codes it does not know.
                            bean.positionStatusEx.add(new FilterBean(id, getApplyStatusName(id)));
                        }
                    }
                }
            }
            //学力要求
            {
                bean.schoolRequire = schoolLevel;
                // Follows the same rule as applyStatus: the raw string is kept, and "-1" or null
                // skips building the list.
                if (bean.schoolRequire != null && !bean.schoolRequire.equals("-1")) {
                    String[] strings = schoolLevel.split(",");
                    if (strings.length > 0) {
                        bean.schoolRequiresEx = new ArrayList<>();
                        for (String string : strings) {
                            long id = LText.getLong(string);
                            bean.schoolRequiresEx.add(new FilterBean(id, getSchoolLevelName(id)));
                        }
                    }
                }
            }
            if (age != null) {
                String[] strings = age.split(",");
                if (strings.length == 2) {
                    bean.lowAge = LText.getInt(strings[0]);
                    int value = LText.getInt(strings[1]);
                    // An upper age of 10000 is replaced by the end of LEVEL_LOW; for example
                    // "20,10000" gives lowAge 20 and highAge LEVEL_LOW.end.
                    bean.highAge = value == 10000 ? AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.end : value;
                }
            }
            // One position entry and one city entry are always appended, even when the source
            // strings are null.
            bean.positionList.add(new LevelBean(LText.getLong(position), positionName));
            bean.cityList.add(new LevelBean(LText.getLong(location), locationName));
            return bean;
        }

        /**
         * Maps codes 0 and 701 to 704 to display labels; any other code gives an empty string.
         */
        private String getApplyStatusName(long applyStatus) {
            String name = "";
            if (applyStatus == 0) {
                name = "不限";
            } else if (applyStatus == 701) {
                name = "离职-随时到岗";
            } else if (applyStatus == 702) {
                name = "在职-暂不考虑";
            } else if (applyStatus == 703) {
                name = "在职-考虑机会";
            } else if (applyStatus == 704) {
                name = "在职-月内到岗";
            }
            return name;
        }

        /**
         * Maps codes 1100 to 1105 to display labels; any other code gives an empty string.
         */
        private String getSchoolLevelName(long schoolLevel) {
            String name = "";
            if (schoolLevel == 1100) {
                name = "不限";
            } else if (schoolLevel == 1101) {
                name = "统招本科";
            } else if (schoolLevel == 1102) {
                name = "双一流院校";
            } else if (schoolLevel == 1103) {
                name = "211院校";
            } else if (schoolLevel == 1104) {
                name = "985院校";
            } else if (schoolLevel == 1105) {
                name = "留学生";
            }
            return name;
        }
    }

}
