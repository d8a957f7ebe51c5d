/*
 * Upload request base whose headers come only from HeaderInjector, without the User-Agent and
 * traceId that BaseApiRequest adds.
 */
package net.bradelia.base;

import com.lordera.http.api.UploadApiRequest;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.request.HttpCallback;

public abstract class BossUploadApiRequest<T> extends UploadApiRequest {

    public BossUploadApiRequest(HttpCallback callback) {
        super(callback);
    }

    @Override
    public RequestHeaders getHeaders() {
        RequestHeaders headers = new RequestHeaders();
        HeaderInjector.inject(headers);
        return headers;
    }
}
