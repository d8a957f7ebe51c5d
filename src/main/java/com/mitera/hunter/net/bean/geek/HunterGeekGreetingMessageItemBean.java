/*
 * Holds one greeting message together with the job it belongs to: display name, numeric job id,
 * and job name, salary, location, experience and degree text.
 */
package com.mitera.hunter.net.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class HunterGeekGreetingMessageItemBean extends BaseServerBean {

    public String name4Hunter;
    public long jobId;              //职位id
    public String jobName;          //职位
    public String salaryDesc;       //薪资描述
    public String locationName;     //地区
    public String experienceName;   //经验
    public String degreeName;       //学历
    public String greetingMsg;      //招呼语
}
