package com.mitera.bradelia.views.wheelview.jobpost;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.Locale;

/**
 * The job requirements picked in the {@link WesPicker}: work experience, education and salary
 * (monthly in thousands with the number of months paid, or daily in yuan for internships).
 * Built fluently from {@link #_new()}.
 */
public class WesParams {

    public LevelBean workExp;
    public LevelBean eduExp;
    public boolean isIntern;
    public boolean denyChangeIntern;
    public int lowSalary;
    public int highSalary;
    public int monthCount;
    public int dayLowSalary;
    public int dayHighSalary;

    public static WesParams _new() {
        return new WesParams();
    }

    public WesParams workExp(LevelBean workExp) {
        this.workExp = workExp;
        return this;
    }

    public WesParams eduExp(LevelBean eduExp) {
        this.eduExp = eduExp;
        return this;
    }

    public WesParams setIntern(boolean intern) {
        this.isIntern = intern;
        return this;
    }

    /** Whether the job may not switch between internship and full time. */
    public WesParams setDenyChangeIntern(boolean denyChangeIntern) {
        this.denyChangeIntern = denyChangeIntern;
        return this;
    }

    /**
     * The salary range: the daily range for an internship (set {@link #setIntern(boolean)}
     * first), the monthly range with its months otherwise.
     */
    public WesParams salary(int low, int high, int months) {
        if (isIntern) {
            updateDailySalary(low, high);
        } else {
            updateMonthSalary(low, high, months);
        }
        return this;
    }

    public void updateMonthSalary(int low, int high, int months) {
        this.lowSalary = low;
        this.highSalary = high;
        this.monthCount = months;
    }

    public void updateDailySalary(int low, int high) {
        this.dayLowSalary = low;
        this.dayHighSalary = high;
    }

    public String workText() {
        return workExp == null ? "" : workExp.name;
    }

    public String eduText() {
        return eduExp == null ? "" : eduExp.name;
    }

    /** "10-20K", with "·13薪" when more than 12 months are paid; "" when unset. */
    public String salaryText() {
        if (lowSalary <= 0 || highSalary <= 0) {
            return "";
        }
        String text = String.format(Locale.US, "%d-%dK", lowSalary, highSalary);
        return monthCount > 12 ? text + "·" + monthCount + "薪" : text;
    }

    /** "100-150元/天"; "" when unset. */
    public String dailySalary() {
        if (dayLowSalary <= 0 || dayHighSalary <= 0) {
            return "";
        }
        return String.format(Locale.US, "%d-%d元/天", dayLowSalary, dayHighSalary);
    }

    /** The text shown in the tab. */
    public String displayText(Tab tab) {
        switch (tab) {
            case WES_WORK:
                return workText();
            case WES_EDUCATION:
                return eduText();
            case WES_MONTH_SALARY:
                return salaryText();
            case WES_DAILY_SALARY:
                return dailySalary();
            default:
                return "";
        }
    }
}
