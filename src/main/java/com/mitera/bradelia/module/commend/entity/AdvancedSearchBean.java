package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The conditions of a boss's advanced search for job seekers: the company words, degree, school,
 * work years, salary, age, cities, positions and applying status. A freshly made bean has no
 * bound set ("不限" degree, -1 work years, 0 salary and age).
 */
public class AdvancedSearchBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** The company words searched for, each with its match prefix. */
    public final List<PQuery> companyNames = new ArrayList<>();
    /** The job the search is made for; 0 for none. */
    public long currJobId;
    /** -1 any, otherwise the gender code. */
    public int gender = -1;
    public boolean isSchoolFamous;
    public final LevelBean lowDegree = new LevelBean();
    public final LevelBean highDegree = new LevelBean();
    /** The school levels, as codes joined by commas; "-1" for any. */
    public String schoolRequire = "-1";
    public List<FilterBean> schoolRequiresEx;
    /** -1 means no bound. */
    public int lowerYear = -1;
    public int higherYear = -1;
    public int lowSalary;
    public int highSalary;
    public int lowAge;
    public int highAge;
    public final List<LevelBean> cityList = new ArrayList<>();
    public final List<LevelBean> positionList = new ArrayList<>();
    /** The applying statuses, as codes joined by commas; "-1" for any. */
    public String positionStatus = "-1";
    public List<FilterBean> positionStatusEx;

    public AdvancedSearchBean() {
        resetDegree();
        schoolRequire = "-1";
    }

    /** Degree code 201 is "不限" (any). */
    public void resetDegree() {
        lowDegree.code = 201;
        lowDegree.name = "不限";
        highDegree.code = 201;
        highDegree.name = "不限";
        schoolRequire = "-1";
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

    public void resetStatus() {
        positionStatus = "-1";
        positionStatusEx = null;
    }

    /**
     * A company word and its match prefix. Two queries are equal when their words are.
     */
    public static class PQuery implements Serializable {
        private static final long serialVersionUID = 1L;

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
            PQuery other = (PQuery) o;
            return query != null ? query.equals(other.query) : other.query == null;
        }

        @Override
        public int hashCode() {
            return query != null ? query.hashCode() : 0;
        }
    }
}
