/*
 * Reports a share by POSTing a job id to the share-callback address, typing the reply as
 * ShareCallbackResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ShareCallbackRequest extends BaseApiRequest<ShareCallbackResponse> {
    /**
     * A String here, while SKillPerfectUpdateRequest and SceneCardCloseRequest hold jobId as a
     * long.
     */
    @Expose
    public String jobId;

    public ShareCallbackRequest(HttpCallback<ShareCallbackResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SHARE_CALLBACK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
