/*
 * Reply that holds two lists of address strings.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of MqttIpRequest.
 */
public class MqttIpResponse extends HttpResponse {
    /**
     * Null or empty when the reply has none.
     */
    public List<String> mqttIps;
    public List<String> mqttHttpIps;
}
