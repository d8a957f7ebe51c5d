/*
 * GET request for company suggestions based on a name, answered with GetCompanySuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCompanySuggestRequest extends BaseApiRequest<GetCompanySuggestResponse> {

    public GetCompanySuggestRequest(HttpCallback<GetCompanySuggestResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * This is the sole exposed input, and it stays null until the caller assigns the name text.
     */
    @Expose
    public String name;


    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_COMPANY_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
