/*
 * A POST request with no fields that targets the URL_GENERATE_DEVICE_ID endpoint and types its
 * reply as GenerateDeviceIdResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GenerateDeviceIdRequest extends BaseApiRequest<GenerateDeviceIdResponse> {

    /**
     * The callback is the only state, and it is handed to BaseApiRequest unchanged.
     */
    public GenerateDeviceIdRequest(HttpCallback<GenerateDeviceIdResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GENERATE_DEVICE_ID;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
