/*
 * Describes a GET call to AppConfig2.URL_COLLEAGUE_SHARE for a single share, named by the long
 * shareId together with a String securityId. The result is typed as GetColleagueShareResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetColleagueShareRequest extends BaseApiRequest<GetColleagueShareResponse> {
    @Expose
    public long shareId;
    @Expose
    public String securityId;

    public GetColleagueShareRequest(HttpCallback<GetColleagueShareResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_COLLEAGUE_SHARE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
