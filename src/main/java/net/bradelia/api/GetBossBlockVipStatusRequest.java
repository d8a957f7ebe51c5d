/*
 * Issues a GET for the boss's VIP status and yields a GetBossBlockVipStatusResponse; it can be
 * built with or without a callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * BOSS VIP状态 (sub-request of UserAccountBossBatchRequest).
 */
public class GetBossBlockVipStatusRequest extends BaseApiRequest<GetBossBlockVipStatusResponse> {

    /**
     * Builds the request without a callback, and nothing in this class sets one later.
     */
    public GetBossBlockVipStatusRequest() {
    }

    /**
     * The callback is only passed on to BaseApiRequest.
     */
    public GetBossBlockVipStatusRequest(HttpCallback<GetBossBlockVipStatusResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_BOSS_BLOCK_VIP_STATUS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
