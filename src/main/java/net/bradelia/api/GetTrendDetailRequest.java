/*
 * Fetches one feed item, and optionally a comment, by GET. feedRole is fixed at construction and
 * only chooses the address, while feedId and commentId are the exposed parameters.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 单条动态请求
 */
public class GetTrendDetailRequest extends BaseApiRequest<GetTrendDetailResponse> {
    @Expose
    public long feedId;
    /**
     * commentId defaults to 0 when the caller does not set it.
     */
    @Expose
    public long commentId;
    private final int feedRole;//1：F1 2：F2


    public GetTrendDetailRequest(HttpCallback<GetTrendDetailResponse> callback, int feedRole) {
        super(callback);
        this.feedRole = feedRole;
    }

    @Override
    public String getUrl() {
        // 1 picks the F1 address; 2 or anything else uses URL_TREND_DETAIL.
        if (feedRole == 1) {
            return AppConfig2.URL_F1_TREND_DETAIL;
        }
        return AppConfig2.URL_TREND_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
