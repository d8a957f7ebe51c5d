/*
 * Combines two child requests, an experience reminder update and a sync-resume-info lookup, into
 * one batch GET on the shared batch URL. The results arrive in ResumeInfoSyncBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 同步简历
 */
public class ResumeInfoSyncBatchRequest extends BaseBatchApiRequest<ResumeInfoSyncBatchResponse> {
    @Expose
    public GeekExpRemindUpdateRequest expRemindUpdateRequest;
    @Expose
    public GetSyncResumeInfoRequest syncResumeInfoRequest;

    public ResumeInfoSyncBatchRequest(HttpCallback<ResumeInfoSyncBatchResponse> callback) {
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

    /**
     * This tag sets the bundle apart from the two dialog batches, which send to the same URL_BATCH
     * with the same verb.
     */
    @Override
    protected String getBatchTag() {
        return "ResumeInfoSync";
    }
}
