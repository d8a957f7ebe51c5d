/*
 * Holds one job shown in resume exposure purchase: id, name, salary, experience, degree, location,
 * a display name and a selection flag.
 */
package com.mitera.hunter.net.bean.buy.exposure;

import com.mitera.hunter.common.bean.HBaseServerBean;

/**
 * 简历曝光-职位信息实体
 */
public class HJobBean extends HBaseServerBean {
    public String jobId;
    public String jobName;
    public String salaryDesc;
    public String experienceName;
    public String degreeName;
    public String locationName;

    public String name4Hunter;
    public boolean checked; // 我们自己本地判断的，接口不会返回此字段
}
