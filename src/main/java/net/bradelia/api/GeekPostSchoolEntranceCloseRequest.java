/*
 * Describes a POST call with no parameters. The callback goes to BaseApiRequest, and the two
 * overrides supply the endpoint constant from AppConfig2 and the HTTP method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description:校招入口关闭 请求
 */
public class GeekPostSchoolEntranceCloseRequest extends BaseApiRequest<GeekPostSchoolEntranceCloseResponse> {
    /**
     * The callback is handed to the base class unchanged. Its generic type fixes
     * GeekPostSchoolEntranceCloseResponse as the result class for this call.
     */
    public GeekPostSchoolEntranceCloseRequest(HttpCallback<GeekPostSchoolEntranceCloseResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_POST_SCHOOL_ENTRANCE_CLOSE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
