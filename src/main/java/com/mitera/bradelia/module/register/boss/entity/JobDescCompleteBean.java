/*
 * Holds the job description text for one list row, with optional suggestion text.
 */
package com.mitera.bradelia.module.register.boss.entity;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class JobDescCompleteBean extends JobCompleteBaseBean {
    public String jobDesc;
    public ServerJobInputRemindBean remindTextBean;

    public JobDescCompleteBean(String jobDesc) {
        // Passes a null suggestion, so remindTextBean stays null.
        this(jobDesc, null);
    }

    //相关建议
    public JobDescCompleteBean(String jobDesc, ServerJobInputRemindBean remindTextBean) {
        super(ITEM_JOB_DESC);
        this.jobDesc = jobDesc;
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_DESC;
    }
}
