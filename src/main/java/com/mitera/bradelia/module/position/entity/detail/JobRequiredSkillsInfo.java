/*
 * Type 5 row for the skills a job asks for, with an optional list of highlight beans. Its view
 * type is fixed at 5 by both constructors.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.ServerWordHighlightBean;

import java.util.List;

/**
 * Type 5: the skills a job asks for; the job description also shows them.
 */
public class JobRequiredSkillsInfo extends BaseJobInfoBean {
    public List<String> requiredSkill;
    public List<ServerWordHighlightBean> requiredSkillsHighlights;

    /**
     * Used when there are no highlights: requiredSkillsHighlights then stays null, not an empty
     * list, so readers must check it.
     */
    public JobRequiredSkillsInfo(List<String> requiredSkill) {
        super(5);
        this.requiredSkill = requiredSkill;
    }

    public JobRequiredSkillsInfo(List<String> requiredSkill, List<ServerWordHighlightBean> requiredSkillsHighlights) {
        super(5);
        this.requiredSkill = requiredSkill;
        this.requiredSkillsHighlights = requiredSkillsHighlights;
    }
}
