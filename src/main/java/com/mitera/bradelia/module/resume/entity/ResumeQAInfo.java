package com.mitera.bradelia.module.resume.entity;

import net.bradelia.api.bean.ServerQuestionCategoryBean;

/**
 * Type 9: the first question category the job seeker answered, with the total answer count (size).
 */
public class ResumeQAInfo extends BaseResumeData {
    public ServerQuestionCategoryBean bean;
    public int size;

    public ResumeQAInfo(ServerQuestionCategoryBean bean, int size) {
        super(9);
        this.bean = bean;
        this.size = size;
    }
}
