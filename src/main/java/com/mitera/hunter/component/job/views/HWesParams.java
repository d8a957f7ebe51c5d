/*
 * Holds the requirement values picked for a posting: a monthly salary range with a month count, a
 * daily salary range, and work and education levels. It is built through _new() and chainable
 * setters. done() reports whether the required parts are filled, and displayText formats one part
 * for a given tab.
 */
package com.mitera.hunter.component.job.views;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.io.Serializable;
import java.util.Locale;

public class HWesParams implements Serializable {
    public int lowSalary;
    public int highSalary;
    public int monthCount;
    public int dayLowSalary;
    public int dayHighSalary;
    public LevelBean workExp;
    public LevelBean eduExp;

    private HWesParams() {
    }

    public static HWesParams _new() {
        return new HWesParams();
    }

    public HWesParams salary(int lowSalary, int highSalary, int monthCount) {
        this.lowSalary = lowSalary;
        this.highSalary = highSalary;
        this.monthCount = monthCount;
        return this;
    }

    /**
     * Same assignments as salary, but returns nothing, so it cannot be chained.
     */
    public void updateMonthSalary(int lowSalary, int highSalary, int monthCount) {
        this.lowSalary = lowSalary;
        this.highSalary = highSalary;
        this.monthCount = monthCount;
    }

    public void updateDailySalary(int dayLowSalary, int dayHighSalary) {
        this.dayLowSalary = dayLowSalary;
        this.dayHighSalary = dayHighSalary;
    }

    public HWesParams workExp(LevelBean exp) {
        this.workExp = exp;
        return this;
    }

    public HWesParams eduExp(LevelBean exp) {
        this.eduExp = exp;
        return this;
    }

    /**
     * Checks only the monthly bounds and both levels. monthCount and the daily range do not count
     * toward completion.
     */
    public boolean done() {
        return lowSalary != 0 && highSalary != 0 && workExp != null && eduExp != null;
    }

    public String displayText(HTab wesType) {
        switch (wesType) {
            case WES_WORK:
                return workText();
            case WES_EDUCATION:
                return eduText();
            case WES_MONTH_SALARY:
                return salaryText();
            case WES_DAILY_SALARY:
                return dailySalary();
            default:
                // Any other tab gets null.
                return null;
        }
    }

    public String workText() {
        return workExp != null ? workExp.name : null;
    }

    public String eduText() {
        return eduExp != null ? eduExp.name : null;
    }

    public String salaryText() {
        // Equal or reversed bounds give null. Example: 10 and 20 give "10 - 20K".
        if (lowSalary > 0 && highSalary > 0 && lowSalary < highSalary) {
            return String.format(Locale.getDefault(), "%d - %dK", lowSalary, highSalary);
        }
        return null;
    }

    public String dailySalary() {
        // Example: 200 and 300 give "200-300元". Bounds that are zero, equal or reversed give null.
        if (dayLowSalary > 0 && dayHighSalary > 0 && dayLowSalary < dayHighSalary) {
            return dayLowSalary + "-" + dayHighSalary + "元";
        }
        return null;
    }
}
