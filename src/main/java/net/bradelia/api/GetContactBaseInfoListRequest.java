/*
 * GET request for basic info on a set of contacts, which are given as two id strings, with the
 * reply held in GetContactBaseInfoListResponse. The test method shows the full cycle: build the
 * request with a callback, hand it to HttpExecutor and log the reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.zalsara.lbase.util.L;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.error.HttpError;
import com.lordera.http.request.HttpCallback;
import com.lordera.util.GsonUtils;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * 获取基础信息列表
 */
public class GetContactBaseInfoListRequest extends BaseApiRequest<GetContactBaseInfoListResponse> {

    /**
     * Builds the request without a callback argument.
     */
    public GetContactBaseInfoListRequest() {
    }

    public GetContactBaseInfoListRequest(HttpCallback<GetContactBaseInfoListResponse> callback) {
        super(callback);
    }

    @Expose
    public String friendIds;

    @Expose
    public String dzFriendIds;

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * On success the whole response is logged as Gson JSON under the tag kfm, failure and
     * completion do nothing, and neither id field is set before execute.
     */
    public static void test() {
        GetContactBaseInfoListRequest request = new GetContactBaseInfoListRequest(new ApiRequestCallback<GetContactBaseInfoListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetContactBaseInfoListResponse> response) {
                L.d("kfm", "==============:" + GsonUtils.getGson().toJson(response));
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        HttpExecutor.execute(request);
    }
}
