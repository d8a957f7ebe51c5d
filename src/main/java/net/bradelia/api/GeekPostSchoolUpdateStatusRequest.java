/*
 * A POST request carrying two String fields, schoolId and status, both marked with Gson's @Expose.
 * The overrides below supply the URL constant and the method.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description:设置牛人校招状态 请求
 */
public class GeekPostSchoolUpdateStatusRequest extends BaseApiRequest<GeekPostSchoolUpdateStatusResponse> {
    @Expose
    public String schoolId;
    /**
     * This is held as a String rather than a number, so the caller must turn any status code into
     * text before the request is used.
     */
    @Expose
    public String status;

    public GeekPostSchoolUpdateStatusRequest(HttpCallback<GeekPostSchoolUpdateStatusResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_POST_SCHOOL_UPDATE_STATUS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
