/*
 * Asks by GET for the status of one media room, named by mediaRoomId, and hands the caller's
 * callback, typed for MediaStatusResponse, straight to BaseApiRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetMediaStatusRequest extends BaseApiRequest<MediaStatusResponse> {
    /**
     * Null until set, and the only parameter this request carries.
     */
    @Expose
    public String mediaRoomId;

    public GetMediaStatusRequest(HttpCallback<MediaStatusResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_MEDIA_STATUS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
