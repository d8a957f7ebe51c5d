/*
 * Keeps the whole headhunter home page bean in one row rather than separate fields for career,
 * industry, position and salary.
 */
package com.mitera.bradelia.module.position.entity.home;

import net.bradelia.api.bean.ServerHunterHomePageBean;

/**
 * The headhunter's career, industry, position and salary (type 13).
 */
public class HPHunterWorkInfo extends HPBaseInfoBean {
    public ServerHunterHomePageBean hunterProfile;

    public HPHunterWorkInfo(int viewType, ServerHunterHomePageBean hunterProfile) {
        super(viewType);
        this.hunterProfile = hunterProfile;
    }
}
