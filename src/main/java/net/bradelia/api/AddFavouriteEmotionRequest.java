/*
 * Describes a POST request to URL_ADD_FAVOURITE_EMOTION whose only @Expose field is itemId, with
 * the reply typed as SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class AddFavouriteEmotionRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * Holds 0 unless it is assigned before the request is sent.
     */
    @Expose
    public long itemId;

    public AddFavouriteEmotionRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ADD_FAVOURITE_EMOTION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
