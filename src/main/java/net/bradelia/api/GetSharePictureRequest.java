/*
 * Requests a share picture by GET with two int switches, switchText and shareType. It is typed to
 * GetWjdSharePictureResponse, so the callback must accept that class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSharePictureRequest extends BaseApiRequest<GetWjdSharePictureResponse> {
    /**
     * Both ints default to 0 when not assigned before sending.
     */
    @Expose
    public int switchText;
    @Expose
    public int shareType;
    
    public GetSharePictureRequest(HttpCallback<GetWjdSharePictureResponse> callback) {
        super(callback);
    }
    
    @Override
    public String getUrl() {
        return AppConfig2.URL_SHARE_PICTURE;
    }
    
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
