/*
 * Requests upload authorization for a file name, using GET. It shares GetVideoAuthResponse with
 * the refresh-auth request.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetVideoUploadAuthRequest extends BaseApiRequest<GetVideoAuthResponse> {
    /**
     * Stays null unless the caller sets it before sending.
     */
    @Expose
    public String filename;

    public GetVideoUploadAuthRequest(HttpCallback<GetVideoAuthResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_VIDEO_UPLOAD_AUTH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
