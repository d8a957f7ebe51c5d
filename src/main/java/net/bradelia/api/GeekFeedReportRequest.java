/*
 * Posts a report on one feed item to the feed report endpoint, carrying feedId, pictureUrl and
 * reason, and reads the reply as a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekFeedReportRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String feedId;

    @Expose
    public String pictureUrl;

    @Expose
    public String reason;

    /**
     * Unlike most requests in this package it takes an ApiRequestCallback rather than an
     * HttpCallback.
     */
    public GeekFeedReportRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_FEED_REPORT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
