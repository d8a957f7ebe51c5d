package com.mitera.bossszhipin.alumni.geek.net.response;

import net.bradelia.api.bean.ServerJobCardBean;

/**
 * A job posted by an alumnus of the job seeker's school, with the alumnus's school year and
 * major.
 */
public class AlumniJobCardBean extends ServerJobCardBean {
    private static final long serialVersionUID = 1L;

    public String startYearDesc;
    public String major;
}
