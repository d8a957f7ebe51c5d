/*
 * Fetches the school manage list with a parameterless GET; the reply,
 * GeekGetSchoolManageListResponse, carries each school's id, name, status and badge.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetSchoolManageListRequest extends BaseApiRequest<GeekGetSchoolManageListResponse> {

    /**
     * The callback goes straight to the base class and nothing else is configured.
     */
    public GeekGetSchoolManageListRequest(HttpCallback<GeekGetSchoolManageListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_SCHOOL_MANAGE_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
