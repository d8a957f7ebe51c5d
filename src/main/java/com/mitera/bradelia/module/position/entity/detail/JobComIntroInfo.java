package com.mitera.bradelia.module.position.entity.detail;

import java.util.List;

/**
 * Type 6: the team (or, for a headhunter's job, the client company) introduction.
 */
public class JobComIntroInfo extends BaseJobInfoBean {
    public String desc;
    /** The team's selling points; null for a headhunter's job. */
    public List<String> teamLureList;
    public boolean isHunter;

    public JobComIntroInfo(String desc, List<String> teamLureList, boolean isHunter) {
        super(6);
        this.desc = desc;
        this.teamLureList = teamLureList;
        this.isHunter = isHunter;
    }
}
