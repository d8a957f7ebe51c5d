/*
 * POSTs a report to MomentApi.reportUrl. contentId or topicId identifies what is reported, code
 * and subCode classify it, and addition holds extra text; the reply is a plain HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetReportRequest extends BaseApiRequest<HttpResponse> {

    /**
     * 被举报的内容 id
     */
    @Expose
    public String contentId;

    /**
     * 被举报的话题 id
     */
    @Expose
    public String topicId;

    /**
     * 主要代码
     */
    @Expose
    public int code;

    /**
     * 子类代码
     */
    @Expose
    public int subCode;

    /**
     * 附加内容
     */
    @Expose
    public String addition;

    public GetReportRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    /**
     * Convenience constructor that fills contentId, code and subCode and takes an
     * ApiRequestCallback. topicId stays null and addition stays null until assigned.
     */
    public GetReportRequest(String contentId, int code, int subCode, ApiRequestCallback<HttpResponse> callback) {
        super(callback);
        this.contentId = contentId;
        this.code = code;
        this.subCode = subCode;
    }

    @Override
    public String getUrl() {
        return MomentApi.reportUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
