/*
 * Posts the boss profile completion. No fields are declared in this class, and the reply,
 * BossCreateInfoResponse, holds a boss detail object.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
*  Boss完善信息
*/
public class BossCreateInfoRequest extends BaseApiRequest<BossCreateInfoResponse> {

    public BossCreateInfoRequest(HttpCallback<BossCreateInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_CREATE_INFO ;
    }

    /**
     * POST is used even though this class adds no fields.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
