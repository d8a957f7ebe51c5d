/*
 * Carries a job name for one list row, with an editable flag and optional suggestion text. The
 * constructors chain, so the row type is set only in the first one.
 */
package com.mitera.bradelia.module.register.boss.entity;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class JobNameCompleteBean extends JobCompleteBaseBean {
    public String jobName;
    /**
     * Stays true unless a two- or three-argument constructor passes false.
     */
    public boolean isEditable = true;
    public ServerJobInputRemindBean remindTextBean;

    public JobNameCompleteBean(String jobName) {
        super(ITEM_JOB_NAME);
        this.jobName = jobName;
    }

    public JobNameCompleteBean(String jobName, boolean isEditable) {
        this(jobName);
        this.isEditable = isEditable;
    }

    //相关建议
    public JobNameCompleteBean(String jobName, boolean isEditable, ServerJobInputRemindBean remindTextBean) {
        this(jobName, isEditable);
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_NAME;
    }
}
