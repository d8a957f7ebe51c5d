/*
 * POSTs one story string to the add-or-update-story endpoint, using a callback that takes a plain
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class PostAddOrUpdateStoryRequest extends BaseApiRequest<HttpResponse> {
    /**
     * The whole story travels as one String, so any structure in it must be encoded by the caller.
     * It is left out while null.
     */
    @Expose
    public String story;

    public PostAddOrUpdateStoryRequest(com.lordera.http.request.HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ADD_OR_UPDATE_STORY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
