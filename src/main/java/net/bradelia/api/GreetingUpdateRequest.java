/*
 * Defines a POST to URL_GREETING_UPDATE that carries a template id and the template's new text,
 * with a SuccessBooleanResponse result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GreetingUpdateRequest extends BaseApiRequest<SuccessBooleanResponse> {
    @Expose
    public long templateId;

    /**
     * A String, unlike the numeric id, so it stays null rather than 0 when left unset.
     */
    @Expose
    public String template;

    public GreetingUpdateRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GREETING_UPDATE;
    }
}
