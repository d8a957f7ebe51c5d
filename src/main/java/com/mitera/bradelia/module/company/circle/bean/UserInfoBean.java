package com.mitera.bradelia.module.company.circle.bean;

import com.mitera.bradelia.base.BaseEntity;

/**
 * The author of a circle post, question, answer or comment: a boss (title, company,
 * certification) or a job seeker (expected job, salary, experience), possibly anonymous.
 */
public class UserInfoBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long userId;
    /** The anonymous user's id, for comparing without the real id. */
    public String encryptUserId;
    /** 0 job seeker, 1 boss. */
    public int identity;
    public String nickname;
    public String avatar;
    public String title;
    public String brandName;
    public String certInfo;
    public boolean bossCert;
    public String expectJob;
    public String expectSalary;
    public String experience;
}
