/*
 * Defines a GET request to AppConfig2.URL_DEL_MEDIA typed to DelMediaResponse, carrying mediaId
 * and videoId as @Expose strings; unlike most delete calls here it uses GET rather than POST.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DelMediaRequest extends BaseApiRequest<DelMediaResponse> {

    @Expose
    public String mediaId;

    @Expose
    public String videoId;

    public DelMediaRequest(HttpCallback<DelMediaResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DEL_MEDIA;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
