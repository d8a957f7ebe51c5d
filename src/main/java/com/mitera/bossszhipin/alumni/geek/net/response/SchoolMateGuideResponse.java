package com.mitera.bossszhipin.alumni.geek.net.response;

import net.bradelia.base.HttpResponse;

/**
 * Whether the job seeker should be guided to the alumni circle.
 */
public class SchoolMateGuideResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean needGuide;
}
