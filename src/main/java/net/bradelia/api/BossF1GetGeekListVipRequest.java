/*
 * Asks by POST for one page of the vip F1 geek list for a job. It takes paging fields and jobId
 * like BossF1GetGeekListRequest, but no keyword, filter or sort fields, and returns
 * BossF1GetGeekListVipResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossF1GetGeekListVipRequest extends BaseApiRequest<BossF1GetGeekListVipResponse> {

    // 页码
    @Expose   public int page;
    // 每页数量
    @Expose   public int pageSize;
    // 指定岗位
    @Expose   public long jobId;

    public BossF1GetGeekListVipRequest(HttpCallback<BossF1GetGeekListVipResponse> callback) {
        super(callback);
    }

    /**
     * Form of the request without a callback.
     */
    public BossF1GetGeekListVipRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_F1_GET_GEEK_LIST_VIP;
    }

    @Override
    public RequestMethod getMethod() {
        // The ordinary list request uses GET instead.
        return RequestMethod.POST;
    }
}
