/*
 * Builds a POST call to AppConfig2.URL_GEEK_DELETE_PROJECT_EXP carrying one projectId, with the
 * reply typed as GeekDeleteProjectExpResponse for the callback given to the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述：删除项目经历
 */
public class GeekDeleteProjectExpRequest  extends BaseApiRequest<GeekDeleteProjectExpResponse> {
    /**
     * Long, so an unset id is 0, not null.
     */
    @Expose public long projectId;

    public GeekDeleteProjectExpRequest(HttpCallback<GeekDeleteProjectExpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_DELETE_PROJECT_EXP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
