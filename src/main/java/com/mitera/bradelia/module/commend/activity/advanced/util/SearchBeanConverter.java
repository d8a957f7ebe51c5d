package com.mitera.bradelia.module.commend.activity.advanced.util;

import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * Makes advanced search conditions from other things the boss has.
 */
public class SearchBeanConverter {

    private SearchBeanConverter() {
    }

    /** The search for a job: its position class and its city, made for the job. */
    public static AdvancedSearchBean fromJob(JobBean job) {
        AdvancedSearchBean bean = new AdvancedSearchBean();
        if (job == null) return bean;
        bean.currJobId = job.id;
        if (job.positionClassIndex > 0) {
            bean.positionList.add(new LevelBean(job.positionClassIndex, job.positionClassName));
        }
        if (job.locationIndex > 0) {
            bean.cityList.add(new LevelBean(job.locationIndex, job.locationName));
        }
        return bean;
    }
}
