package com.mitera.bradelia.module.resume.entity;

import net.bradelia.api.bean.ServerRelatedGeekItem;

/**
 * Type 10: a resume related to this one.
 */
public class ResumeRelativeInfo extends BaseResumeData {
    public ServerRelatedGeekItem bean;

    public ResumeRelativeInfo(ServerRelatedGeekItem bean) {
        super(10);
        this.bean = bean;
    }
}
