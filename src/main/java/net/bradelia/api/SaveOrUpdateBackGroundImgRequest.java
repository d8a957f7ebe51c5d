/*
 * POSTs one background image string to the save-or-update address in AppConfig2 and reads the
 * reply as a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class SaveOrUpdateBackGroundImgRequest extends BaseApiRequest<HttpResponse> {
    /**
     * A single string; whether it holds a URL or another reference is up to the caller.
     */
    @Expose
    public String backGroundImg; // 简历背景图片

    public SaveOrUpdateBackGroundImgRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SAVE_OR_UPDATE_BACKGROUND_IMG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
