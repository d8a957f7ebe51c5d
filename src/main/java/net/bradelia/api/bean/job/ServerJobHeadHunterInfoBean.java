/*
 * Holds the hiring-company details shown on a job as display strings, plus a flag for whether a
 * headhunter posts the job.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ServerJobHeadHunterInfoBean extends BaseServerBean {
    public String companyProxy;
    public String companyStageName;
    public String companyScaleName;
    public String companyIndustryName;
    public String department;
    public String reportObject;
    public boolean isHeadhunter;
    public String companyDesc;
}
