/*
 * Asks whether basic data needs an upgrade by POSTing a status value to upgradeCheck. The answer
 * is parsed as HBasicDataUpgradeCheckResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HBasicDataUpgradeCheckResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 基础数据升级检查
 */
public class HBasicDataUpgradeCheckRequest extends BaseApiRequest<HBasicDataUpgradeCheckResponse> {


    /**
     * The only parameter; it stays 0 unless the caller sets it before the request is sent.
     */
    @Expose
    public int status;

    public HBasicDataUpgradeCheckRequest(HttpCallback<HBasicDataUpgradeCheckResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.upgradeCheck;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
