/*
 * POSTs to the share-union endpoint without any fields of its own, using a callback typed to
 * GetShareAppMessageResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PostShareUnionRequest extends BaseApiRequest<GetShareAppMessageResponse> {
    /**
     * There is nothing to set here; construct the request with the callback and send it.
     */
    public PostShareUnionRequest(HttpCallback<GetShareAppMessageResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_POST_SHARE_UNION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
