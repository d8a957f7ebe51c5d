/*
 * Defines a POST to URL_GROUP_ADMIN_TRANSFER that names a group and a user, typed to
 * GroupAdminTransferResponse for its callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GroupAdminTransferRequest extends BaseApiRequest<GroupAdminTransferResponse> {

    @Expose
    public long groupId;

    @Expose
    public long userId;

    public GroupAdminTransferRequest(HttpCallback<GroupAdminTransferResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GROUP_ADMIN_TRANSFER;
    }
}
