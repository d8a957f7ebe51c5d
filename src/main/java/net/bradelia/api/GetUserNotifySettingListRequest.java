/*
 * Fetches the list of notification settings with a parameterless GET. The result is typed as
 * GetUserNotifySettingListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserNotifySettingListRequest extends BaseApiRequest<GetUserNotifySettingListResponse> {

    /**
     * This is the only constructor, so a callback has to be supplied when the request is built.
     */
    public GetUserNotifySettingListRequest(HttpCallback<GetUserNotifySettingListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_NOTIFY_SETTING_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
