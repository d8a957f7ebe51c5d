/*
 * Fetches the users that belong to a company group with a GET. The only exposed parameter is
 * groupId, and the result is typed as GetUsersByCompanyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetUsersByCompanyRequest extends BaseApiRequest<GetUsersByCompanyResponse> {
    /**
     * Stays null unless the caller sets it before sending.
     */
    @Expose
    public String groupId;

    public GetUsersByCompanyRequest(HttpCallback<GetUsersByCompanyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USERS_BY_COMPANY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
