/*
 * Resolves each filter condition from its request parameter through one shared instance. Each
 * public getter passes a parameter and a display name to find, which searches the job seeker's
 * list from DataVersionManager first, then the boss's list, and builds a fallback when neither
 * holds it. Some getters only call another getter, so both names return the same condition. This
 * class keeps no copy of the lists, so each call reads whatever DataVersionManager returns at that
 * moment.
 */
package com.mitera.bradelia.module.commend.entity.config;

import android.text.TextUtils;

import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.util.List;

/**
 * The filter conditions the app offers (salary, experience, degree, company size ...), each with
 * its options, as the server's data config holds them: the job seeker's and the boss's filter
 * lists of {@link DataVersionManager}. A condition is found by the request parameter it is sent
 * under; one the config lacks comes back empty (no options), never null.
 */
public class FilterConfigManager {
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final FilterConfigManager INSTANCE = new FilterConfigManager();

    private FilterConfigManager() {
    }

    public static FilterConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The condition sent under paramName, from the job seeker's filters, then the boss's.
     */
    private FilterBean find(String paramName, String name) {
        DataVersionManager data = DataVersionManager.getInstance();
        // When both lists hold the parameter, the job seeker's entry wins and the boss's entry is
        // never read.
        FilterBean bean = find(data.getGeekFilters(), paramName);
        if (bean == null) {
            bean = find(data.getBossFilters(), paramName);
        }
        // A found entry is returned as the config's own object, but the fallback is new on each
        // call, so changes to it are not kept. For example, with no "age" entry in either list,
        // getAgeFilter returns new FilterBean(0, name, "age").
        return bean != null ? bean : new FilterBean(0, name, paramName);
    }

    private static FilterBean find(List<FilterBean> filters, String paramName) {
        if (filters == null) {
            return null;
        }
        for (FilterBean bean : filters) {
            // Null entries are skipped, and the first match wins when the parameter appears twice.
            // TextUtils.equals counts two nulls as equal, so a null paramName matches an entry
            // whose paramName is null.
            if (bean != null && TextUtils.equals(bean.paramName, paramName)) {
                return bean;
            }
        }
        return null;
    }

    public FilterBean getSalaryFilter() {
        return find("salary", "薪资");
    }

    public FilterBean getSalaryConfig() {
        return getSalaryFilter();
    }

    public FilterBean getExperienceFilter() {
        return find("experience", "经验");
    }

    public FilterBean getExperienceConfig() {
        return getExperienceFilter();
    }

    public FilterBean getDegreeFilter() {
        return find("degree", "学历");
    }

    public FilterBean getEducationConfig() {
        return getDegreeFilter();
    }

    public FilterBean getAgeFilter() {
        return find("age", "年龄");
    }

    public FilterBean getScaleFilter() {
        return find("scale", "公司规模");
    }

    public FilterBean getStageFilter() {
        return find("stage", "融资阶段");
    }

    public FilterBean getIndustryFilter() {
        return find("industry", "行业");
    }

    public FilterBean getAreaFilter() {
        return find("area", "区域");
    }

    public FilterBean getKeywordFilter() {
        return find("keyword", "关键词");
    }

    public FilterBean getPositionStatusFilter() {
        return find("positionStatus", "求职状态");
    }

    /**
     * This condition is sent as "applyStatus" and is distinct from getPositionStatusFilter's
     * "positionStatus", although both share a display name.
     */
    public FilterBean getStatusFilter() {
        return find("applyStatus", "求职状态");
    }

    public FilterBean getJobStatusConfig() {
        return getStatusFilter();
    }

    public FilterBean getBigCompanyFilter() {
        return find("bigCompany", "大厂经历");
    }

    public FilterBean getCompanyTypeFilter() {
        return find("companyType", "公司类型");
    }

    public FilterBean getJobHoppingFilter() {
        return find("jobHopping", "跳槽频率");
    }

    public FilterBean getWorkHoppingFilter() {
        return find("workHopping", "工作稳定性");
    }

    /**
     * This condition is sent as "switchJobFrequency", a different parameter from
     * getJobHoppingFilter's "jobHopping" despite the same display name.
     */
    public FilterBean getFrequencyFilter() {
        return find("switchJobFrequency", "跳槽频率");
    }

    public FilterBean getSwitchJobFrequencyFilter() {
        return getFrequencyFilter();
    }

    public FilterBean getVipLevelFilter() {
        return find("vipLevel", "会员等级");
    }

    public FilterBean getIntentionFilter() {
        return find("intentionStrength", "离职意愿");
    }

    public FilterBean getExchangeResumeFilter() {
        return find("exchangeResumeWithColleague", "交换简历");
    }
}
