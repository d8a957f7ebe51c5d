/*
 * Describes a POST request to URL_ADD_LABEL with a single @Expose field, label, and a plain
 * HttpResponse as the reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 添加自定义标签
 */
public class AddLabelRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String label;//标签名称

    /**
     * The callback goes straight to BaseApiRequest; label has to be assigned on the instance
     * afterwards.
     */
    public AddLabelRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ADD_LABEL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
