/*
 * Combines a boss tag request and an F3 item card request into one GET to the shared batch URL
 * under the tag GetJobListByTag. The combined result is read as a GetJobListByTagBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 获取标签下的职位列表
 */
public class GetJobListByTagBatchRequest extends BaseBatchApiRequest<GetJobListByTagBatchResponse> {
    @Expose
    public GeekGetBossTagRequest bossTagRequest;
    @Expose
    public GetF3ItemCardRequest f3ItemCardRequest;

    public GetJobListByTagBatchRequest(HttpCallback<GetJobListByTagBatchResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    protected String getBatchTag() {
        // Returns this batch's own tag. The other batch requests here also use URL_BATCH but
        // return different tags.
        return "GetJobListByTag";
    }
}
