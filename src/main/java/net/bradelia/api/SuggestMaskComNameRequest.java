/*
 * GETs masked company name suggestions for one query string and types the reply as
 * SuggestMaskComNameResponse for the callback passed in.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SuggestMaskComNameRequest extends BaseApiRequest<SuggestMaskComNameResponse> {

    /**
     * This class does no trimming, length or empty check on the query.
     */
    @Expose
    public String query;


    public SuggestMaskComNameRequest(HttpCallback<SuggestMaskComNameResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SUGGEST_MASK_COM_NAME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
