/*
 * A request with no parameters whose result is the shared SuccessResponse type. The callback
 * passes straight to BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description: 海归认证状态更新请求
 */
public class GeekStudyOverseasAuthenticationUpdateRequest extends BaseApiRequest<SuccessResponse> {
    public GeekStudyOverseasAuthenticationUpdateRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_STUDY_OVERSEAS_AUTHENTICATION_UPDATE;
    }

    /**
     * This update call is issued as GET, like the matching status query, and the class declares no
     * exposed fields.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
