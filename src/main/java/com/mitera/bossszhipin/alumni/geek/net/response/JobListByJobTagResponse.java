package com.mitera.bossszhipin.alumni.geek.net.response;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * One page of the jobs posted by alumni of the job seeker's school.
 */
public class JobListByJobTagResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<AlumniJobCardBean> jobCardList;
    public boolean hasMore;
}
