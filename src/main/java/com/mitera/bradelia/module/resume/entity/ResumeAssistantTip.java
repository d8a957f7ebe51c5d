package com.mitera.bradelia.module.resume.entity;

import net.bradelia.api.bean.ServerResumeAssistGuideBean;

/**
 * Type 24: the resume assistant's tip to the job seeker.
 */
public class ResumeAssistantTip extends BaseResumeData {
    public ServerResumeAssistGuideBean resumeAssistGuide;

    public ResumeAssistantTip(ServerResumeAssistGuideBean resumeAssistGuide) {
        super(24);
        this.resumeAssistGuide = resumeAssistGuide;
    }
}
