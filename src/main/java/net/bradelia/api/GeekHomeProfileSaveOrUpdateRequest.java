/*
 * Posts the geek's home profile fields (background image, nickname, title, sign introduction and
 * personality labels) for geekId to the save-or-update endpoint and expects a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekHomeProfileSaveOrUpdateRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long geekId;
    @Expose
    public String backgroundImg;
    @Expose
    public String nickname;
    @Expose
    public String geekTitle;
    @Expose
    public String signIntroduce;
    /**
     * personalityLabels is a single String, so several labels are packed into it by the caller.
     */
    @Expose
    public String personalityLabels;

    public GeekHomeProfileSaveOrUpdateRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_HOME_PROFILE_SAVE_OR_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
