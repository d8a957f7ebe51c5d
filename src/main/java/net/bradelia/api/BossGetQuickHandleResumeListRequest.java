/*
 * Describes a POST that sends several security ids as one exposed string and parses
 * BossGetQuickHandleResumeListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 批量获取简历信息
 */
public class BossGetQuickHandleResumeListRequest extends BaseApiRequest<BossGetQuickHandleResumeListResponse> {

    /**
     * A single String, so the caller must join the ids in the format the server expects; this
     * class does no joining.
     */
    @Expose
    public String securityIds;

    public BossGetQuickHandleResumeListRequest(HttpCallback<BossGetQuickHandleResumeListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_QUICK_HANDLE_RESUME_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
