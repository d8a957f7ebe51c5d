/*
 * Carries a job's description text and skills info, with type code 4, plus either a highlight list
 * or a flag for the welfare-tips prompt.
 */
package com.mitera.bradelia.module.position.entity.detail;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

public class JobDescriptionInfo extends BaseJobInfoBean {
    public String desc;
    public List<ServerHighlightListBean> jobDescHighlights;
    public JobRequiredSkillsInfo skillsInfo;

    //是否显示未填写全的福利项提示
    public boolean showUncompleteWelfareTips;

    /**
     * Leaves jobDescHighlights null, while the other constructor leaves showUncompleteWelfareTips
     * false, so each instance fills only one of the two.
     */
    public JobDescriptionInfo(String desc, JobRequiredSkillsInfo skillsInfo, boolean showUncompleteWelfareTips) {
        super(4);
        this.desc = desc;
        this.skillsInfo = skillsInfo;
        this.showUncompleteWelfareTips = showUncompleteWelfareTips;
    }

    public JobDescriptionInfo(String desc, List<ServerHighlightListBean> jobDescHighlights, JobRequiredSkillsInfo skillsInfo) {
        super(4);
        this.desc = desc;
        this.jobDescHighlights = jobDescHighlights;
        this.skillsInfo = skillsInfo;
    }
}
