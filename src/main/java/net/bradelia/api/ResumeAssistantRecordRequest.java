/*
 * Queries the resume assistant record endpoint by GET for one geek, passing a type and a tip id,
 * and returns a ResumeAssistantRecordResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 简历管理，编辑简历引导提示记录接口
 */
public class ResumeAssistantRecordRequest extends BaseApiRequest<ResumeAssistantRecordResponse> {
    /**
     * geekId, type and tipId are primitives, so any the caller leaves unset holds 0 rather than
     * null.
     */
    @Expose
    public long geekId;
    @Expose
    public int type;
    @Expose
    public int tipId;

    public ResumeAssistantRecordRequest(HttpCallback<ResumeAssistantRecordResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_RESUME_ASSISTANT_RECORD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
