/*
 * A GET request with no parameters whose reply type is GetAllLabelsResponse. It passes the
 * callback to the base class and sets the endpoint and method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述 查看 全部标签列表
 **/
public class GetAllLabelsRequest  extends BaseApiRequest<GetAllLabelsResponse> {

    public GetAllLabelsRequest(HttpCallback<GetAllLabelsResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ALL_LABELS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
