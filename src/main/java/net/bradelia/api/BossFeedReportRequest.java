/*
 * Describes a POST that reports a feed item with a reason and a picture URL. The reply is read as
 * a plain HttpResponse, so only the base response data is available.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class BossFeedReportRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String feedId;
    @Expose
    public String reason;
    @Expose
    public String pictureUrl;


    /**
     * Takes an ApiRequestCallback rather than the HttpCallback that the other requests here
     * accept.
     */
    public BossFeedReportRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_FEED_REPORT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
