package com.mitera.bradelia.module.resume.entity;

import net.bradelia.api.bean.geek.ServerJobCompetitiveBean;

/**
 * Type 17: how the job seeker compares with the others who applied to the job.
 */
public class ResumeJobCompetitiveInfo extends BaseResumeData {
    public ServerJobCompetitiveBean competitiveBean;

    public ResumeJobCompetitiveInfo(ServerJobCompetitiveBean competitiveBean) {
        super(17);
        this.competitiveBean = competitiveBean;
    }
}
