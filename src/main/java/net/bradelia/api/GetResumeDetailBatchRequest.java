/*
 * Batches the resume detail and similar-search info requests into one call.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

public class GetResumeDetailBatchRequest extends BaseBatchApiRequest<GetResumeDetailBatchResponse> {
    @Expose
    public GetResumeDetailRequest resumeDetailRequest;
    @Expose
    public GetSearchSimilarInfoRequest searchSimilarInfoRequest;

    public GetResumeDetailBatchRequest(HttpCallback<GetResumeDetailBatchResponse> callback) {
        super(callback);
    }

    /**
     * Unlike GetRefinedGeekBatchRequest, this batch names its own URL, method and tag:
     * AppConfig2.URL_BATCH, sent by GET, tagged "GetResumeDetail".
     */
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
        return "GetResumeDetail";
    }
}
