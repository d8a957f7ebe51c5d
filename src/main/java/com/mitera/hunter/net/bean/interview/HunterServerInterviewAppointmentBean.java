/*
 * Carries the candidate, boss, job and time of one interview appointment, plus lid and securityId
 * strings.
 */
package com.mitera.hunter.net.bean.interview;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 面试安排 Bean
 *
 */
public class HunterServerInterviewAppointmentBean extends BaseServerBean {

    public long geekId;                 //候选人
    public String geekName;             //候选人姓名

    public long bossId;                 //老板Id

    public long jobId;                  //职位id

    /**
     * Held as a long with no unit fixed by this class.
     */
    public long appointTime;            //面试时间

    public String lid;
    public String securityId;
}
