/*
 * Describes a GET request to URL_AVATAR_EDIT carrying an int source and two avatar Strings as
 * @Expose fields, answered by AvatarEditResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class AvatarEditRequest extends BaseApiRequest<AvatarEditResponse> {

    @Expose
    public int source;//头像来源
    @Expose
    public String largeAvatar;
    @Expose
    public String tinyAvatar;

    /**
     * Only forwards the callback; all three fields are assigned afterwards.
     */
    public AvatarEditRequest(HttpCallback<AvatarEditResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_AVATAR_EDIT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
