/*
 * Response for job detail that combines the JobRecord entity with item use info, head info,
 * question and answer beans, and int view and contact counts.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.net.bean.job.HunterJobHeadInfoBean;
import com.mitera.hunter.net.bean.job.HunterJobQaBean;
import com.mitera.hunter.net.bean.job.HunterJobUseItemInfoBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetJobDetailResponse extends HttpResponse {
    public HunterJobUseItemInfoBean itemInfo;
    public JobRecord job;
    public int viewCount;
    public int contactCount;
    public HunterJobHeadInfoBean headInfo;
    public List<HunterJobQaBean> hunterJobAnswerDetail;
}
