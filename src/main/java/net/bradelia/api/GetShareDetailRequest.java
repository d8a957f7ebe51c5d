/*
 * Pages through the share detail of one topic by GET. topicId is a String here, unlike the long
 * topicId of the topic requests, and page and pageSize pick the slice.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetShareDetailRequest extends BaseApiRequest<GetShareDetailResponse> {
    
    @Expose
    public String topicId;
    /**
     * Both paging ints default to 0 when not set.
     */
    @Expose
    public int page;
    @Expose
    public int pageSize;
    
    public GetShareDetailRequest(HttpCallback<GetShareDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SHARE_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
