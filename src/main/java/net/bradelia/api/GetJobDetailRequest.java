/*
 * Fetches one job's detail by GET. The job is identified by its job and boss ids, plus context
 * such as the focused expectation, source type, lid, security id, entry way and search keyword.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取职位详情
 */
public class GetJobDetailRequest extends BaseApiRequest<GetJobDetailResponse> {
    //	职位ID
    @Expose
    public long jobId;
    //	老板ID
    @Expose
    public long bossId;
    //	用户选择聚焦的期望的类型ID
    @Expose
    public long expectId;

    //	请求来源
    @Expose
    public int sourceType;
    //	来源得其它信息
    @Expose
    public String lid;
    //	安全性校验的id
    @Expose
    public String securityId;
    //	进入渠道
    @Expose
    public int wayType;
    //	搜索词
    @Expose
    public String keyword;
    //	是否获取相关职位信息
    @Expose
    public boolean needRelatedJob;

    /**
     * This constructor builds the request without a callback, which fits its use as the
     * jobDetailRequest field inside GetJobDetailBatchRequest.
     */
    public GetJobDetailRequest() {
    }

    public GetJobDetailRequest(HttpCallback<GetJobDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // needRelatedJob stays false unless the caller sets it. The numeric fields default to 0
        // and the String fields to null.
        return AppConfig2.URL_GET_JOB_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
