/*
 * Describes a POST request to URL_APP_SHARE_GEEK_V2 carrying four @Expose String identifiers. Its
 * reply, AppShareGeekV2Response, returns encryptShareId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * App分享候选人信息
 */
public class AppShareGeekV2Request extends BaseApiRequest<AppShareGeekV2Response> {

    /**
     * All four ids are Strings and are passed on unchanged.
     */
    @Expose
    public String securityId;
    @Expose
    public String suid;
    @Expose
    public String expectId;
    @Expose
    public String geekId;

    public AppShareGeekV2Request(HttpCallback<AppShareGeekV2Response> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_APP_SHARE_GEEK_V2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
