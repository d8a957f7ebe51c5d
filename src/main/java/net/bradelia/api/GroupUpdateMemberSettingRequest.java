/*
 * Defines a POST to URL_GROUP_UPDATE_MEMBER_SETTING whose result type is EmptyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GroupUpdateMemberSettingRequest extends BaseApiRequest<EmptyResponse> {

    public GroupUpdateMemberSettingRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GROUP_UPDATE_MEMBER_SETTING;
    }
}
