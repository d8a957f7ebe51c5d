/*
 * Posts a boss's hobby and character text to a fixed address and reads the reply as a
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossPersonalityUpdateRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Both are plain Strings; left unset they stay null, and how a null is sent depends on the
     * serializer.
     */
    @Expose
    public String hobby;
    @Expose
    public String character;

    public BossPersonalityUpdateRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_PERSONALITY_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
