/*
 * Builds a GET call to AppConfig2.URL_GEEK_CREATE_FRIEND with seven exposed fields and parses the
 * reply as GeekCreateFriendResponse for the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekCreateFriendRequest extends BaseApiRequest<GeekCreateFriendResponse> {

    @Expose
    public String friendId;
    /**
     * Ids in this request are Strings, while other requests in this package keep jobId and
     * expectId as long.
     */
    @Expose
    public String jobId;//对方职位ID
    @Expose
    public String lid;
    @Expose
    public String securityId;
    @Expose
    public String expectId;
    @Expose
    public String similarPosition;
    /**
     * The only primitive field; unset it is 0.
     */
    @Expose
    public int entrance;

    public GeekCreateFriendRequest(HttpCallback<GeekCreateFriendResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CREATE_FRIEND;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
