package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.entity.UserBean;

/**
 * Type 2: the title of a resume (name, avatar, state); from a loaded resume (geekBean) or from the user's own data (user).
 */
public class ResumeTitleInfo extends BaseResumeData {
    public GeekBean geekBean;
    public UserBean user;

    public ResumeTitleInfo(GeekBean geekBean) {
        super(2);
        this.geekBean = geekBean;
    }

    public ResumeTitleInfo(UserBean user) {
        super(2);
        this.user = user;
    }
}
