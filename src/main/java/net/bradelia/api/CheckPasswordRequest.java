/*
 * POSTs a region code, account and password to the check-password address; the reply is the plain
 * base HttpResponse, so no subclass is typed for it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 个人中心（个人版）>设置页>安全设置
 *
 */
public class CheckPasswordRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String regionCode;// 区号
    @Expose
    public String account;// 手机号
    /**
     * All three are strings with no checks here.
     */
    @Expose
    public String password;// 密码

    public CheckPasswordRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_PASSWORD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
