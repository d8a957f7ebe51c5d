package com.mitera.bradelia.module.commend.activity.advanced.module.listener;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * Told when one of the boss's jobs is picked to search for, or when all of them are asked for.
 */
public interface PositionItemListener {
    void onPositionClick(JobBean jobBean);

    void onShowAllClick();
}
