package com.mitera.bradelia.module.resume.entity.vip;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.entity.BaseResumeData;

/**
 * The panel asking the boss to open the job before the resume can be read.
 */
public class VipResumeOpenJobPanelInfo extends BaseResumeData {
    public JobBean job;

    public VipResumeOpenJobPanelInfo(JobBean job) {
        super(30);
        this.job = job;
    }
}
