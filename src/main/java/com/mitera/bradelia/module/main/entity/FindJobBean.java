package com.mitera.bradelia.module.main.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A job of the preview list (the stored job search result shown before a job seeker creates an
 * expectation).
 */
public class FindJobBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long jobId;
    public String securityId;
    public String jobName;
    public String salaryDesc;
    public String brandName;
    public String cityName;
    public String areaDistrict;
    public String experienceName;
    public String degreeName;
    public String bossName;
    public String bossTitle;
    public String bossAvatar;

    /**
     * Fills the job from one entry of jobSearchInfoList; missing keys leave the fields empty.
     */
    public void parseJobInfoJson(JSONObject object) {
        if (object == null) {
            return;
        }
        jobId = object.optLong("jobId");
        securityId = object.optString("securityId");
        jobName = object.optString("jobName");
        salaryDesc = object.optString("salaryDesc");
        brandName = object.optString("brandName");
        cityName = object.optString("cityName");
        areaDistrict = object.optString("areaDistrict");
        experienceName = object.optString("jobExperience");
        degreeName = object.optString("jobDegree");
        bossName = object.optString("bossName");
        bossTitle = object.optString("bossTitle");
        bossAvatar = object.optString("bossAvatar");
    }
}
