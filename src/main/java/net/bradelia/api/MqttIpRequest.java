/*
 * GETs the MQTT-IP endpoint without any fields of its own, using a callback typed to
 * MqttIpResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MqttIpRequest extends BaseApiRequest<MqttIpResponse> {
    /**
     * Only the callback is needed here; there are no parameters to fill in.
     */
    public MqttIpRequest(HttpCallback<MqttIpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_MQTT_IP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
