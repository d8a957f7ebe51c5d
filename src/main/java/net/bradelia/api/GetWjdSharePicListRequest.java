/*
 * Fetches a list of share pictures with a parameterless GET. The result is typed as
 * GetWjdSharePicListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetWjdSharePicListRequest extends BaseApiRequest<GetWjdSharePicListResponse> {
    /**
     * This is the only constructor, so a callback is required.
     */
    public GetWjdSharePicListRequest(HttpCallback<GetWjdSharePicListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_WJD_SHARE_PIC_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
