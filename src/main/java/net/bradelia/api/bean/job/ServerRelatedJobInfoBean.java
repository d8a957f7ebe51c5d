/*
 * Groups two lists from one reply: related jobs, and same-city job cards of type
 * ServerSameCityJobsPoiBean.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerRelatedJobInfoBean extends BaseServerBean {
    public List<ServerRelatedJobItemBean> relatedJobList;
    public List<ServerSameCityJobsPoiBean> sameCityJobsPoi;
}
