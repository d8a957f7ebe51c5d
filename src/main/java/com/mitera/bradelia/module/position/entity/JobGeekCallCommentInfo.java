package com.mitera.bradelia.module.position.entity;

import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;

/**
 * Type 24: the comment the boss left for the job seeker who greeted.
 */
public class JobGeekCallCommentInfo extends BaseJobInfoBean {
    public String bossComment;

    public JobGeekCallCommentInfo(String bossComment) {
        super(24);
        this.bossComment = bossComment;
    }
}
