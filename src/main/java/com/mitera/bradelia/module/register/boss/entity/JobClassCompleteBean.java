/*
 * Carries a job class name for one list row, with an editable flag and optional suggestion text.
 * The constructors chain, so the row type is set in one place.
 */
package com.mitera.bradelia.module.register.boss.entity;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class JobClassCompleteBean extends JobCompleteBaseBean {
    public String jobClassName;
    /**
     * Defaults to true and changes only when the two- or three-argument constructor is given
     * false.
     */
    public boolean isEditable = true;
    public ServerJobInputRemindBean remindTextBean;

    public JobClassCompleteBean(String jobClassName) {
        super(ITEM_JOB_CLASS);
        this.jobClassName = jobClassName;
    }

    public JobClassCompleteBean(String jobClassName, boolean isEditable) {
        this(jobClassName);
        this.isEditable = isEditable;
    }

    //相关建议
    public JobClassCompleteBean(String jobClassName, boolean isEditable, ServerJobInputRemindBean remindTextBean) {
        this(jobClassName, isEditable);
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_CLASS;
    }
}
