package net.bradelia.base;

import com.mitera.bradelia.config.HostConfig;

/**
 * The API server address for components outside the network layer (e.g. the APM SDK).
 */
public class ApiHostProvider {

    private ApiHostProvider() {
    }

    /** The current API address, e.g. "http://127.0.0.1:8080". */
    public static String getHost() {
        return HostConfig.currentAddr.getApiAddr();
    }
}
