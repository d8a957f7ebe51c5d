/*
 * Builds the FilterCondition objects that HunterFilterGroupView turns into rows. Age options are
 * generated from a fixed range. Salary, experience, education and job status options come from
 * FilterConfigManager, and school options come from DataVersionManager. Each create method copies
 * its options into a new list and sets the type that selects the row kind: 2 for the age seek bar,
 * 0 for single-select salary, and 1 for the multi-select groups.
 */
package com.mitera.hunter.common.view.filter.presenter;

import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.hunter.common.view.filter.condition.FilterCondition;

import java.util.ArrayList;
import java.util.List;

public class FilterDataHelper {
    /**
     * A single range from 16 to 65 in steps of 1; getAgeLevels reads its fields directly.
     */
    private enum HunterAge {
        LEVEL_LOW(16, 65, 1);

        private int start, end, step;

        HunterAge(int start, int end, int step) {
            this.start = start;
            this.end = end;
            this.step = step;
        }
    }

    /**
     * Type 2 makes HunterFilterGroupView build a range seek bar row over these levels.
     */
    public static FilterCondition<LevelBean> createAgeCondition() {
        FilterCondition<LevelBean> condition = new FilterCondition<>();
        condition.setTitle("年龄要求");
        condition.setType(2);
        List<LevelBean> ageFilters = new ArrayList<>();
        ageFilters.addAll(getAgeLevels());
        condition.setOptions(ageFilters);
        return condition;
    }

    /**
     * Loops while level is less than end + 1, so the end is included: 16 through 65 gives 50
     * levels. Each level uses the number as its code and the number plus a unit suffix as its
     * name, for example code 16 and name "16岁".
     */
    public static List<LevelBean> getAgeLevels() {
        List<LevelBean> ages = new ArrayList<>();
        HunterAge age = HunterAge.LEVEL_LOW;
        for (int level = age.start; level < age.end + 1; level += age.step) {
            LevelBean levelBean = new LevelBean();
            levelBean.name = level + "岁";
            levelBean.code = level;
            ages.add(levelBean);
        }
        return ages;
    }

    /**
     * Type 0 gives a single-select keyword row.
     */
    public static FilterCondition<FilterBean> createSalaryCondition() {
        FilterCondition<FilterBean> condition = new FilterCondition<>();
        condition.setTitle("薪资待遇");
        condition.setType(0);
        List<FilterBean> salaryFilters = new ArrayList<>();
        // Copies the references into a new list, so the condition does not hold the config's own
        // list. A null config list would make addAll throw.
        salaryFilters.addAll(getSalaryFilters());
        condition.setOptions(salaryFilters);
        return condition;
    }

    /**
     * Returns the config object's list itself, not a copy, so changes made through it affect the
     * shared config.
     */
    public static List<FilterBean> getSalaryFilters() {
        return FilterConfigManager.getInstance().getSalaryConfig().subFilterConfigModel;
    }

    /**
     * Type 1 gives a multi-select row, as it does for education, school and job status below.
     */
    public static FilterCondition<FilterBean> createExperienceCondition() {
        FilterCondition<FilterBean> condition = new FilterCondition<>();
        condition.setTitle("经验要求");
        condition.setType(1);
        List<FilterBean> experienceFilters = new ArrayList<>();
        experienceFilters.addAll(getExperienceFilters());
        condition.setOptions(experienceFilters);
        return condition;
    }

    public static List<FilterBean> getExperienceFilters() {
        return FilterConfigManager.getInstance().getExperienceConfig().subFilterConfigModel;
    }

    public static FilterCondition<FilterBean> createEducationCondition() {
        FilterCondition<FilterBean> condition = new FilterCondition<>();
        condition.setTitle("学历要求");
        condition.setType(1);
        List<FilterBean> educationFilters = new ArrayList<>();
        educationFilters.addAll(getEducationFilters());
        condition.setOptions(educationFilters);
        return condition;
    }

    public static List<FilterBean> getEducationFilters() {
        return FilterConfigManager.getInstance().getEducationConfig().subFilterConfigModel;
    }

    public static FilterCondition<FilterBean> createSchoolCondition() {
        FilterCondition<FilterBean> condition = new FilterCondition<>();
        condition.setTitle("院校要求");
        condition.setType(1);
        List<FilterBean> schoolFilters = new ArrayList<>();
        schoolFilters.addAll(getSchoolFilters());
        condition.setOptions(schoolFilters);
        return condition;
    }

    /**
     * School options come from DataVersionManager rather than from FilterConfigManager.
     */
    public static List<FilterBean> getSchoolFilters() {
        return DataVersionManager.getInstance().getSchoolFilterList();
    }

    public static FilterCondition<FilterBean> createJobStatusCondition() {
        FilterCondition<FilterBean> condition = new FilterCondition<>();
        condition.setTitle("求职状态");
        condition.setType(1);
        List<FilterBean> statusFilters = new ArrayList<>();
        statusFilters.addAll(getJobStatusFilters());
        condition.setOptions(statusFilters);
        return condition;
    }

    public static List<FilterBean> getJobStatusFilters() {
        return FilterConfigManager.getInstance().getJobStatusConfig().subFilterConfigModel;
    }
}
