/*
 * Queries the progress of a scan upload by GET and returns a ResumeParserQueryDetailResponse. It
 * sends parserId together with preId, preStatus and preType.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 扫描上传-查询进度
 */
public class ResumeParserQueryDetailRequest extends BaseApiRequest<ResumeParserQueryDetailResponse> {
    @Expose
    public long parserId;

    /**
     * The pre fields are all primitives that default to 0 when not set, and this class does not
     * check them against parserId.
     */
    @Expose
    public long preId;

    @Expose
    public int preStatus;

    @Expose
    public int preType;

    public ResumeParserQueryDetailRequest(HttpCallback<ResumeParserQueryDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_RESUME_PARSER_QUERY_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
