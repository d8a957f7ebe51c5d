package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.commend.entity.JobDetailBean;

import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * The job's location: type 10 with a static map, 11 without. The job seeker's view fills the
 * server beans and the distance; the boss's own view fills jobDetailBean.
 */
public class JobLocationMapInfo extends BaseJobInfoBean {
    public ServerJobBaseInfoBean serverJobBaseInfoBean;
    public ServerGeekHomeAddressInfoBean geekHomeAddressInfo;
    /** Distance from the job seeker's home to the job. */
    public float locationDistance;
    public JobDetailBean jobDetailBean;

    public JobLocationMapInfo(int viewType, ServerJobBaseInfoBean serverJobBaseInfoBean, ServerGeekHomeAddressInfoBean geekHomeAddressInfo, float locationDistance) {
        super(viewType);
        this.serverJobBaseInfoBean = serverJobBaseInfoBean;
        this.geekHomeAddressInfo = geekHomeAddressInfo;
        this.locationDistance = locationDistance;
    }

    public JobLocationMapInfo(int viewType, JobDetailBean jobDetailBean) {
        super(viewType);
        this.jobDetailBean = jobDetailBean;
    }
}
