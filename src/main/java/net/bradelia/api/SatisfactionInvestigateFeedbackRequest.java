/*
 * Sends survey feedback (a survey id, an int value and a free-text comment) as a GET request to
 * the satisfaction-feedback address, with SuccessResponse as the reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SatisfactionInvestigateFeedbackRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long surveyId;
    /**
     * No range is checked in this class; an unset value stays 0.
     */
    @Expose
    public int value;
    @Expose
    public String comment;

    public SatisfactionInvestigateFeedbackRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SATISFACTION_INVESTIGATE_FEEDBACK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
