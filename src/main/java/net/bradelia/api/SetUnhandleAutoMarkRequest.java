/*
 * POSTs a single int status to the set-unhandle-auto-mark address and reads the reply as a plain
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class SetUnhandleAutoMarkRequest extends BaseApiRequest<HttpResponse> {

    /**
     * Its values are not checked here; an unset field stays 0.
     */
    @Expose
    public int status;

    public SetUnhandleAutoMarkRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SET_UNHANDLE_AUTO_MARK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
