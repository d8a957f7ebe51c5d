/*
 * Describes a GET request to URL_BIND_THIRD that sends the Strings type and code as @Expose
 * fields, expecting BindThirdResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 绑定第三方账号状态
 */
public class BindThirdRequest extends BaseApiRequest<BindThirdResponse> {

    /**
     * Both fields are sent unchanged, with no check on their values.
     */
    @Expose
    public String type;
    @Expose
    public String code;

    public BindThirdRequest(HttpCallback<BindThirdResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BIND_THIRD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
