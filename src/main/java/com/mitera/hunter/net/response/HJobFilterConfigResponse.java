/*
 * Extends HttpResponse with three separate JobFilter lists, for brands, positions and status.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.component.job.entity.JobFilter;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HJobFilterConfigResponse extends HttpResponse {

    public List<JobFilter> brands;
    public List<JobFilter> positions;
    public List<JobFilter> status;
}
