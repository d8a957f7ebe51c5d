/*
 * Defines a GET request to AppConfig2.URL_EVALUATE_INFO typed to EvaluateInfoResponse, carrying
 * four exposed strings: sessionId, customerUserId, msgId and solveType; solveType is held as text,
 * not a number, and each stays null unless set.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class EvaluateInfoRequest extends BaseApiRequest<EvaluateInfoResponse> {

    @Expose
    public String sessionId;

    @Expose
    public String customerUserId;

    @Expose
    public String msgId;

    @Expose
    public String solveType;

    public EvaluateInfoRequest(HttpCallback<EvaluateInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_EVALUATE_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
