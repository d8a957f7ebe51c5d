/*
 * A GET request for one project entry, keyed by the exposed projectId. The callback goes to the
 * base class, and the overrides supply the URL and method.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description: 获取项目经历
 */
public class GeekProjectExpQueryRequest extends BaseApiRequest<GeekProjectExpQueryResponse> {
    /**
     * A primitive long, so it stays 0 until the caller assigns it, and nothing here checks that it
     * was set.
     */
    @Expose
    public long projectId;

    public GeekProjectExpQueryRequest(HttpCallback<GeekProjectExpQueryResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_PROJECT_EXP_QUERY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
