/*
 * Defines a GET to URL_GROUP_MATERIAL for one group, with GroupMaterialResponse as the callback's
 * result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GroupMaterialRequest extends BaseApiRequest<GroupMaterialResponse> {

    @Expose
    public long groupId;

    public GroupMaterialRequest(HttpCallback<GroupMaterialResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GROUP_MATERIAL;
    }
}
