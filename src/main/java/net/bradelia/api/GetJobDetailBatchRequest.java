/*
 * Bundles three sub-requests (job detail, job Q&A and chat reminder) into one GET to the shared
 * batch URL under the tag GetJobDetail. The combined result is read as a
 * GetJobDetailBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 批量获取职位详情，职位问答和聊天提醒
 */
public class GetJobDetailBatchRequest extends BaseBatchApiRequest<GetJobDetailBatchResponse> {
    /**
     * The three sub-requests are exposed fields that the caller builds and assigns before the
     * batch is sent.
     */
    @Expose
    public GetJobDetailRequest jobDetailRequest;
    @Expose
    public GetGeekJobQaRequest jobQaRequest;
    @Expose
    public GetChatRemindRequest chatRemindRequest;


    public GetJobDetailBatchRequest(HttpCallback<GetJobDetailBatchResponse> callback) {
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
        // Returns the name of this batch. GetJobListByTagBatchRequest and GetMateListBatchRequest
        // use the same URL_BATCH but return different tags.
        return "GetJobDetail";
    }
}
