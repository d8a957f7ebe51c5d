/*
 * Describes a GET call to MomentApi.courseManageCardListUrl whose parameters type, page and
 * courseId are marked for Gson with @Expose. The constructor's callback receives the result as a
 * GetManageCardListResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetManageCardListRequest extends BaseApiRequest<GetManageCardListResponse> {

    @Expose
    public int type;
    @Expose
    public int page;
    @Expose
    public String courseId;

    public GetManageCardListRequest(HttpCallback<GetManageCardListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.courseManageCardListUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
