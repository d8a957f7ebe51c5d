/*
 * Defines a POST to URL_HUNTER_SETTINGS with three int codes and a free-text reason, typed to
 * SuccessResponse for its callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterSettingsRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * type, notifyType and settingType are plain ints, so each is 0 unless set. reason is null
     * unless set.
     */
    @Expose
    public int type;
    @Expose
    public String reason;
    @Expose
    public int notifyType;
    @Expose
    public int settingType;

    public HunterSettingsRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_HUNTER_SETTINGS;
    }
}
