/*
 * Requests play authorization for one video by its id, using GET. The result is typed as
 * GetVideoPlayAuthResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetVideoPlayAuthRequest extends BaseApiRequest<GetVideoPlayAuthResponse> {
    /**
     * Stays null unless the caller sets it before sending.
     */
    @Expose
    public String videoId;

    public GetVideoPlayAuthRequest(HttpCallback<GetVideoPlayAuthResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_VIDEO_PLAY_AUTH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
