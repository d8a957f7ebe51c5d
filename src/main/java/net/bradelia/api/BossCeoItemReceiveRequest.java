/*
 * Claims the gift coupon with a POST. The class declares no request fields of its own, and the
 * result is parsed as BossCeoItemReceiveResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 老板激励项目领取离职率礼品券
 */
public class BossCeoItemReceiveRequest extends BaseApiRequest<BossCeoItemReceiveResponse> {

    public BossCeoItemReceiveRequest(HttpCallback<BossCeoItemReceiveResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_CEO_ITEM_RECEIVE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
