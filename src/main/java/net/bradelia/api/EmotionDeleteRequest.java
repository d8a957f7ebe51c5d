/*
 * Defines a POST request to AppConfig2.URL_EMOTION_DELETE typed to SuccessResponse; itemIds is one
 * String rather than a collection, so several ids reach it in the text form the caller builds.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class EmotionDeleteRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String itemIds;
    public EmotionDeleteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_EMOTION_DELETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
