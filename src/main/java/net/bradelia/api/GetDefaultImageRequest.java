/*
 * GET request with no input fields against the default image URL constant; the only part a caller
 * configures is the callback passed to the constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

//获取默认头像地址
public class GetDefaultImageRequest extends BaseApiRequest<GetDefaultImageResponse> {

    public GetDefaultImageRequest(HttpCallback<GetDefaultImageResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_DEFAULT_IMAGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
