/*
 * A POST request that uploads running information as one opaque String in the data field and
 * expects a success-typed response. This class adds no structure of its own, so whatever the
 * string holds is up to the caller.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class UploadRuningInfoRequest extends BaseApiRequest<SuccessResponse> {

    public UploadRuningInfoRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPLOAD_RUNNING_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public String data;
}
