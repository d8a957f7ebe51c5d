/*
 * Defines a POST to URL_INTERACT_HIGH_GEEK_STATUS that sends a status and a source, returning a
 * SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InteractHighGeekStatusRequest extends BaseApiRequest<SuccessBooleanResponse> {

    /**
     * These are the two status values named here, but nothing in the class limits status to them.
     * Because an unset int is 0, a status that is never assigned equals CLOSE.
     */
    public static final int OPEN = 1;
    public static final int CLOSE = 0;

    @Expose
    public int status;

    @Expose
    public int source;

    public InteractHighGeekStatusRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_INTERACT_HIGH_GEEK_STATUS;
    }
}
