/*
 * Looks up job info for one friend by GET, with friendId as the only exposed parameter, and reads
 * the result as GeekGetJobInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetJobInfoRequest extends BaseApiRequest<GeekGetJobInfoResponse> {

    /**
     * A primitive long, so it holds 0 until assigned.
     */
    @Expose
    public long friendId;

    public GeekGetJobInfoRequest(HttpCallback<GeekGetJobInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_JOB_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
