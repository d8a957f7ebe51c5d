package com.mitera.bossszhipin.alumni.geek.net.response;

import net.bradelia.api.bean.BaseServerBean;

/**
 * A school of the job seeker's alumni circle: its name, badge and description.
 */
public class SchoolInfoBean extends BaseServerBean {
    private static final long serialVersionUID = 1L;

    public String schoolId;
    public String name;
    public String badge;
    public String description;
}
