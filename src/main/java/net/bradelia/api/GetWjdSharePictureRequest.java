/*
 * Requests a share picture for one job using GET. It sends jobId and switchText, and the result is
 * typed as GetWjdSharePictureResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetWjdSharePictureRequest extends BaseApiRequest<GetWjdSharePictureResponse> {
    /**
     * Both default to 0 unless the caller assigns them before sending.
     */
    @Expose
    public long jobId;
    @Expose
    public int switchText;

    public GetWjdSharePictureRequest(HttpCallback<GetWjdSharePictureResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_WJD_SHARE_PICTURE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
