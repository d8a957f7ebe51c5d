package com.mitera.bradelia.module.position.entity.detail;

import com.amap.api.services.core.LatLonPoint;
import com.mitera.bradelia.module.my.entity.JobIntentBean;

import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;

/**
 * Type 26: the row where a blue-collar job seeker sets the home address that the commute to the
 * job is measured from.
 */
public class JobBlueCollarLocationEditInfo extends BaseJobInfoBean {
    public JobIntentBean expect;
    public ServerGeekHomeAddressInfoBean geekHomeAddressInfo;
    public LatLonPoint jobAddress;
    public long jobId;

    public JobBlueCollarLocationEditInfo(JobIntentBean expect, ServerGeekHomeAddressInfoBean geekHomeAddressInfo, LatLonPoint jobAddress, long jobId) {
        super(26);
        this.expect = expect;
        this.geekHomeAddressInfo = geekHomeAddressInfo;
        this.jobAddress = jobAddress;
        this.jobId = jobId;
    }
}
