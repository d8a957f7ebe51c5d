/*
 * Defines a POST to URL_GROUP_SHARE_RESUME with a group id, an expectId and a geekId, typed to
 * SuccessResponse for its callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GroupShareResumeRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long groupId;
    @Expose
    public long expectId;
    @Expose
    public long geekId;

    public GroupShareResumeRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GROUP_SHARE_RESUME;
    }
}
