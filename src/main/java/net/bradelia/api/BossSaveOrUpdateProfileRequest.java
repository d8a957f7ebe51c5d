/*
 * Posts a new or edited boss profile to a fixed address and takes a bare HttpResponse back, so the
 * reply carries only what HttpResponse itself defines.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 新增或编辑资料
 */
public class BossSaveOrUpdateProfileRequest extends BaseApiRequest<HttpResponse> {
    /**
     * Declares no fields of its own to send; the callback goes straight to BaseApiRequest.
     */
    public BossSaveOrUpdateProfileRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_SAVE_OR_UPDATE_PROFILE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
