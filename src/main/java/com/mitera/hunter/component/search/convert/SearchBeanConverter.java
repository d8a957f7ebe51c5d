/*
 * Turns one job record into an advanced-search filter bean that matches the job. It copies
 * location, company, position, degree, age and salary, and maps experience codes to a year range.
 * The single static method returns null for a null record.
 */
package com.mitera.hunter.component.search.convert;

import android.text.TextUtils;

import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.net.bean.HunterAdvanceBean;
import com.mitera.hunter.net.bean.HunterLevelBean;

public class SearchBeanConverter {
    public static HunterAdvanceBean toAdvanceBean(JobRecord jobRecord) {
        if (jobRecord == null) {
            return null;
        }

        HunterAdvanceBean hunterAdvanceBean = new HunterAdvanceBean();
        hunterAdvanceBean.currJobId = jobRecord.jobId;
        HunterLevelBean city = new HunterLevelBean();
        city.name = jobRecord.locationName;
        city.code = jobRecord.location;
        // The job's location becomes one city entry added to the bean's city list.
        hunterAdvanceBean.cityList.add(city);
        // A missing or empty company name leaves companyName as the new bean sets it.
        if (jobRecord.proxyCompany != null && !TextUtils.isEmpty(jobRecord.proxyCompany.name4Hunter)) {
            hunterAdvanceBean.companyName = jobRecord.proxyCompany.name4Hunter;
        }
        HunterLevelBean position = new HunterLevelBean();
        position.code = jobRecord.position;
        position.name = jobRecord.positionName;
        hunterAdvanceBean.positionList.add(position);

        // Each code from 102 to 108 gives one lower and upper year pair, e.g. 104 gives lowerYear
        // 1 and higherYear 3. Any other code leaves both year fields at the bean's defaults.
        if (jobRecord.experience == 102) {
            hunterAdvanceBean.lowerYear = 0;
            hunterAdvanceBean.higherYear = 0;
        } else if (jobRecord.experience == 103) {
            hunterAdvanceBean.lowerYear = 1;
            hunterAdvanceBean.higherYear = 1;
        } else if (jobRecord.experience == 104) {
            hunterAdvanceBean.lowerYear = 1;
            hunterAdvanceBean.higherYear = 3;
        } else if (jobRecord.experience == 105) {
            hunterAdvanceBean.lowerYear = 3;
            hunterAdvanceBean.higherYear = 5;
        } else if (jobRecord.experience == 106) {
            hunterAdvanceBean.lowerYear = 5;
            hunterAdvanceBean.higherYear = 10;
        } else if (jobRecord.experience == 107) {
            hunterAdvanceBean.lowerYear = 11;
            hunterAdvanceBean.higherYear = 11;
        } else if (jobRecord.experience == 108) {
            hunterAdvanceBean.lowerYear = -2;
            hunterAdvanceBean.higherYear = -2;
        }

        // The lower degree bound is the job's own degree, and the upper bound is fixed to code 205
        // with its label, whatever the job asks.
        hunterAdvanceBean.lowDegree.code = jobRecord.degree;
        hunterAdvanceBean.lowDegree.name = jobRecord.degreeName;
        hunterAdvanceBean.highDegree.code = 205;
        hunterAdvanceBean.highDegree.name = "博士";

        // Age and salary bounds are copied as they are, max into high and min into low, with no
        // range check.
        hunterAdvanceBean.highAge = jobRecord.ageMax;
        hunterAdvanceBean.lowAge = jobRecord.ageMin;
        hunterAdvanceBean.highSalary = jobRecord.highSalary;
        hunterAdvanceBean.lowSalary = jobRecord.lowSalary;
        return hunterAdvanceBean;
    }
}
