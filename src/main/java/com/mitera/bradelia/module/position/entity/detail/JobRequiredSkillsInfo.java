package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.ServerWordHighlightBean;

import java.util.List;

/**
 * The skills a job asks for, shown inside the job description (not a row of its own).
 */
public class JobRequiredSkillsInfo {
    public List<String> requiredSkill;
    public List<ServerWordHighlightBean> requiredSkillsHighlights;

    public JobRequiredSkillsInfo(List<String> requiredSkill) {
        this.requiredSkill = requiredSkill;
    }

    public JobRequiredSkillsInfo(List<String> requiredSkill, List<ServerWordHighlightBean> requiredSkillsHighlights) {
        this.requiredSkill = requiredSkill;
        this.requiredSkillsHighlights = requiredSkillsHighlights;
    }
}
