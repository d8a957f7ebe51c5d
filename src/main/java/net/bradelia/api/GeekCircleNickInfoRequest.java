/*
 * Issues a GET to the circle nick info URL with no parameters; the callback given to the
 * constructor receives a GeekCircleNickInfoResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * The anonymous identity the job seeker posts under in the company circle.
 */
public class GeekCircleNickInfoRequest extends BaseApiRequest<GeekCircleNickInfoResponse> {
    /**
     * The callback is only passed on to BaseApiRequest.
     */
    public GeekCircleNickInfoRequest(HttpCallback<GeekCircleNickInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CIRCLE_NICK_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        // GET fits here because the class declares no fields to send.
        return RequestMethod.GET;
    }
}
