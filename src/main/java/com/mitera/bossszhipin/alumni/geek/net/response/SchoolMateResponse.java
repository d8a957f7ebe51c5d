package com.mitera.bossszhipin.alumni.geek.net.response;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * The schools of the job seeker's alumni circle.
 */
public class SchoolMateResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<SchoolInfoBean> data;
}
