/*
 * Builds a POST request carrying feedId and likeType, whose endpoint is chosen at URL time from
 * the role given to the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class LikeTrendRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long feedId;
    @Expose
    public long likeType;
    private final int feedRole;

    public LikeTrendRequest(com.lordera.http.request.HttpCallback<HttpResponse> httpCallback, int role) {
        super(httpCallback);
        this.feedRole = role;
    }

    @Override
    public String getUrl() {
        // Only role 1 takes the alternate endpoint; any other value, such as 0 or 2, falls through
        // to the default.
        if (this.feedRole == 1) {
            return AppConfig2.URL_LIKE_TREND_FEED_ROLE_ONE;
        }
        return AppConfig2.URL_LIKE_TREND;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
