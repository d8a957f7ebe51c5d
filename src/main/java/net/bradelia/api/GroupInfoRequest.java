/*
 * Defines a GET to URL_GROUP_INFO keyed by a single group id, with GroupInfoResponse as the
 * callback's result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GroupInfoRequest extends BaseApiRequest<GroupInfoResponse> {

    @Expose
    public long groupId;

    public GroupInfoRequest(HttpCallback<GroupInfoResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GROUP_INFO;
    }
}
