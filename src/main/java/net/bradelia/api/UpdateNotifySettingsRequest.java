/*
 * Posts four int settings, a setting type, a notify type and a start and end hour, to one fixed
 * URL and reads a SuccessResponse back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

public class UpdateNotifySettingsRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public int settingType;
    @Expose
    public int notifyType;
    /**
     * The hours are plain ints with no range or order check, so the class accepts an end hour
     * below the start hour.
     */
    @Expose
    public int startHour;
    @Expose
    public int endHour;


    public UpdateNotifySettingsRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_NOTIFY_SETTINGS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
