/*
 * Builds a POST call to AppConfig2.URL_GEEK_DELETE_EDUCATION_EXP carrying one eduId; the reply is
 * typed as GeekDeleteEducationExpResponse and passed to the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 删除教育经历接口
 */
public class GeekDeleteEducationExpRequest extends BaseApiRequest<GeekDeleteEducationExpResponse> {
    /**
     * Long, so an unset id is 0, not null.
     */
    @Expose public long eduId;

    public GeekDeleteEducationExpRequest(HttpCallback<GeekDeleteEducationExpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_DELETE_EDUCATION_EXP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
