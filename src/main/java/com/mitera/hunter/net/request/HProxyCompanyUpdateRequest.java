package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HProxyCompanyUpdateResponse;

import net.bradelia.base.BaseApiRequest;

/**
 * 保存代招企业信息: the company, its brand, the introduction and how it is named to job seekers.
 * The server answers with the saved company.
 */
public class HProxyCompanyUpdateRequest extends BaseApiRequest<HProxyCompanyUpdateResponse> {

    @Expose
    public long comId;

    @Expose
    public long brandId;

    @Expose
    public long proxyComId;

    @Expose
    public String proxyComDesc;

    /** The anonymity level shown to job seekers (0 for the real name). */
    @Expose
    public long showNameCode;

    public HProxyCompanyUpdateRequest(HttpCallback<HProxyCompanyUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobProxyCompanySave;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
