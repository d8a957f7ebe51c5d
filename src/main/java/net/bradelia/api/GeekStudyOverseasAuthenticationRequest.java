/*
 * A GET request that declares no constructor. It is therefore built with the implicit no-argument
 * one and receives no callback at creation.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description: 海归认证状态获取请求
 */
public class GeekStudyOverseasAuthenticationRequest extends BaseApiRequest<GeekStudyOverseasAuthenticationResponse> {

    /**
     * Returns a fixed AppConfig2 constant, and the request carries no parameters.
     */
    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_STUDY_OVERSEAS_AUTHENTICATION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
