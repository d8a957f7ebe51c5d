/*
 * GET request for the item card with no input fields and a reply of GetF3ItemCardResponse, and it
 * can be built with or without a callback argument.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetF3ItemCardRequest extends BaseApiRequest<GetF3ItemCardResponse> {

    /**
     * Builds the request without a callback argument.
     */
    public GetF3ItemCardRequest() {

    }

    public GetF3ItemCardRequest(HttpCallback<GetF3ItemCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_F3_ITEM_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
