/*
 * Holds the social page list as a type 8 resume row.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.commend.entity.SocialBean;
import java.util.List;

/**
 * Type 8: the job seeker's social pages.
 */
public class ResumeSocialInfo extends BaseResumeData {
    /**
     * Stored as passed, so it may be null.
     */
    public List<SocialBean> list;

    public ResumeSocialInfo(List<SocialBean> list) {
        super(8);
        this.list = list;
    }
}
