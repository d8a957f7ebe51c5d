/*
 * Requests the account detail of a geek user by id. The result is typed as
 * GetUserAccountGeekDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserAccountGeekDetailRequest extends BaseApiRequest<GetUserAccountGeekDetailResponse> {
    /**
     * Stays 0 unless the caller assigns an id before sending.
     */
    @Expose
    public long userId = 0;

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_ACCOUNT_GEEK_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
