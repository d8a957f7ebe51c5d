/*
 * Fetches replay data with a GET to a fixed endpoint and returns a ResponseReplayResponse. Having
 * no fields, every instance asks the same endpoint in the same way.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ResponseReplayRequest extends BaseApiRequest<ResponseReplayResponse> {

    public ResponseReplayRequest(HttpCallback<ResponseReplayResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_RESPONSE_REPLAY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
