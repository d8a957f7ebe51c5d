/*
 * Holds the work location name for one list row, with optional suggestion text.
 */
package com.mitera.bradelia.module.register.boss.entity;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class JobWorkLocationCompleteBean extends JobCompleteBaseBean {
    public String locationName;
    public ServerJobInputRemindBean remindTextBean;

    public JobWorkLocationCompleteBean(String locationName) {
        // Passes a null suggestion, so both constructors share one place that sets the row type.
        this(locationName, null);
    }

    //相关建议
    public JobWorkLocationCompleteBean(String locationName, ServerJobInputRemindBean remindTextBean) {
        super(ITEM_JOB_WORK_LOCATION);
        this.locationName = locationName;
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_WORK_LOCATION;
    }
}
