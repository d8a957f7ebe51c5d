/*
 * Describes a POST call to the view-media endpoint whose reply is parsed as ViewMediaResponse. The
 * caller fills the four public string fields, and the result goes to the HttpCallback passed to
 * the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ViewMediaRequest extends BaseApiRequest<ViewMediaResponse> {
    public ViewMediaRequest(HttpCallback<ViewMediaResponse> httpCallback) {
        super(httpCallback);
    }

    public
    @Expose
    String videoId;

    public
    @Expose
    String mediaId;

    public
    @Expose
    String bossId;

    public
    @Expose
    String type;


    @Override
    public String getUrl() {
        return AppConfig2.URL_VIEW_MEDIA;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
