/*
 * POSTs a single reply type code to the reply-method address and types the reply as
 * ResultStringResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ChangeReplayMethodRequest extends BaseApiRequest<ResultStringResponse> {

    /**
     * Primitive int with no default assigned, so it is 0 unless the caller sets it.
     */
    @Expose
    public int replyType;

    public ChangeReplayMethodRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHANGE_REPLY_METHOD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
