/*
 * Contract for handling a protocol URL together with a heading and a map of parameters.
 */
package com.mitera.hunter.provider;

import java.util.Map;

public interface ProtocolHandler {

    void handleZpProtocol(String url, String heading, Map<String, String> params);
}
