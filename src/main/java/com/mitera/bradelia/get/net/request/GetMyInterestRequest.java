/*
 * Requests one page of interest records with a GET to MomentApi.myInterestUrl, with interestType
 * and page as the Gson-exposed fields. The matching GetMyInterestResponse also carries an
 * interestType and a hasMore flag.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetMyInterestRequest extends BaseApiRequest<GetMyInterestResponse> {

    /**
     * 类型
     */
    @Expose
    public int interestType;

    /**
     * 页码
     */
    @Expose
    public int page;

    public GetMyInterestRequest(HttpCallback<GetMyInterestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.myInterestUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
