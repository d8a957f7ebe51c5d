/*
 * Describes a GET with no parameters to the seven-day geek endpoint. It reuses
 * BossGetGeekListByTagResponse as its result type, so its reply is parsed the same way as the tag
 * list call.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeeFor7DaysRequest extends BaseApiRequest<BossGetGeekListByTagResponse> {
    public BossGetGeeFor7DaysRequest(HttpCallback<BossGetGeekListByTagResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_GEEK_FOR_7_DAYS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
