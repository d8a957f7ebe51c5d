/*
 * Builds a POST call to AppConfig2.URL_GEEK_CHAT_PRIVILEGE_USE carrying five exposed fields, two
 * long ids and three strings, and types the reply as GeekChatPrivilegeUseResponse for the
 * constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekChatPrivilegeUseRequest extends BaseApiRequest<GeekChatPrivilegeUseResponse> {

    @Expose
    public long jobId;//职位id
    @Expose
    public long itemId;//使用的券的id
    @Expose
    public String securityId;
    @Expose
    public String lid;
    /**
     * A String here, while jobId and itemId are longs.
     */
    @Expose
    public String userId;


    public GeekChatPrivilegeUseRequest(HttpCallback<GeekChatPrivilegeUseResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CHAT_PRIVILEGE_USE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
