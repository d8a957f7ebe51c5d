/*
 * Holds one related job: jobId, securityId and lid identify it, and the other strings are shown as
 * they are.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ServerRelatedJobItemBean extends BaseServerBean {
    public long jobId;
    public String securityId;
    public String lid;
    public String jobName;
    public String salaryDesc;
    public String brandName;
    public String cityName;
}
