package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.entity.UserBean;

/**
 * Type 3: the basic information of a resume; from a loaded resume (geekBean) or from the user's own data (user).
 */
public class ResumeBasicInfo extends BaseResumeData {
    public GeekBean geekBean;
    public UserBean user;

    public ResumeBasicInfo(GeekBean geekBean) {
        super(3);
        this.geekBean = geekBean;
    }

    public ResumeBasicInfo(UserBean user) {
        super(3);
        this.user = user;
    }
}
