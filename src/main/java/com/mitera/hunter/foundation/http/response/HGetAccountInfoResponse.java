/*
 * Response type of HGetAccountInfoRequest. It holds the hunter's profile, job records, career,
 * item and VIP info, plus tip texts, a certification status and several URLs, as public fields
 * with no logic.
 */
package com.mitera.hunter.foundation.http.response;

import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.http.bean.HunterCareerBean;
import com.mitera.hunter.foundation.http.bean.HunterUserInfoBean;
import com.mitera.hunter.net.bean.HunterInfoItemBean;
import com.mitera.hunter.net.bean.HunterVipInfoBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetAccountInfoResponse extends HttpResponse {

    public HunterUserInfoBean hunterInfo;
    /**
     * Job data here uses the JobRecord entity type, not HunterJobBean, so code reading this list
     * works with entity records.
     */
    public List<JobRecord> jobsInfo;
    public HunterCareerBean career;
    public HunterInfoItemBean itemInfo;

    public String collectDesc;
    // 面试tip说明
    public String interviewDesc;
    // 岗位tip说明
    public String jobDesc;

    public boolean isCompleted;
    //个人认证状态
    public int certStatus;
    /**
     * 去认证跳转url
     */
    public String toCertUrl;
    /**
     * 具备特权数量文本说明
     */
    public String itemPropsDesc;

    public String faqUrl;

    public HunterVipInfoBean vipInfo;
}
