/*
 * Request object for a GET call to the retest-check address held in AppConfig2, with the geek id
 * as its one exposed field and EmptyResponse as the reply type given to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class RetestCheckRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public long geekId;

    public RetestCheckRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_RETEST_CHECK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
