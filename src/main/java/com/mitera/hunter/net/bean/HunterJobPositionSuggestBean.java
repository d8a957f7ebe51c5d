package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for one position suggestion, carrying its config HunterLevelBean, the parentConfig
 * and gParentConfig beans, and an isViewAll flag.
 */
public class HunterJobPositionSuggestBean extends BaseServerBean {

    public HunterLevelBean config;           // config
    public HunterLevelBean parentConfig;     // parentConfig
    public HunterLevelBean gParentConfig;    // gParentConfig
    public boolean isViewAll;                // isViewAll
}
