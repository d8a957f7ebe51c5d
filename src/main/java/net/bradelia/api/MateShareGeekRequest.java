/*
 * POSTs to the mate-share-geek endpoint without any fields of its own, using a callback typed to
 * MateShareGeekResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MateShareGeekRequest extends BaseApiRequest<MateShareGeekResponse> {
    /**
     * The constructor only forwards the callback; nothing else needs setting before the request is
     * sent.
     */
    public MateShareGeekRequest(HttpCallback<MateShareGeekResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_MATE_SHARE_GEEK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
