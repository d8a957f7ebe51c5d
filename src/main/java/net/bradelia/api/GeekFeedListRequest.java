/*
 * Describes a GET call to the geek feed list endpoint whose reply is parsed as
 * GeekFeedListResponse; callers fill geekId, pageSize and offset before handing the request to the
 * base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekFeedListRequest extends BaseApiRequest<GeekFeedListResponse> {

    @Expose
    public String geekId;

    /**
     * Page size and offset are Strings, not ints, so callers convert any numbers to text
     * themselves.
     */
    @Expose
    public String pageSize;

    @Expose
    public String offset;

    public GeekFeedListRequest(HttpCallback<GeekFeedListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_FEED_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
