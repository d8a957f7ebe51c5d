package com.mitera.hunter.foundation.http.response;

import com.mitera.hunter.foundation.entity.JobRecord;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * The head-hunter's job list (jobManageList); null until filled.
 */
public class HGetAccountJobListResponse extends HttpResponse {
    public List<JobRecord> jobsInfo;
}
