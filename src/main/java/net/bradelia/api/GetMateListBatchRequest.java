/*
 * Bundles the mate list V2 request and the recent-share request into one GET to the shared batch
 * URL under the tag GetMateList. The combined result is parsed as a GetMateListBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 获取朋友圈、朋友圈状态-批量接口
 */
public class GetMateListBatchRequest extends BaseBatchApiRequest<GetMateListBatchResponse> {
    /**
     * Both sub-requests are exposed fields that the caller builds and assigns before the batch is
     * sent.
     */
    @Expose
    public GetMateListV2Request getMateListRequest;
    //	用户最近分享的动态
    @Expose
    public GetRecentShareRequest recentShareRequest;

    public GetMateListBatchRequest(HttpCallback<GetMateListBatchResponse> callback) {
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
        // Returns this batch's own tag. The other batch requests that use URL_BATCH return
        // different tags.
        return "GetMateList";
    }
}
