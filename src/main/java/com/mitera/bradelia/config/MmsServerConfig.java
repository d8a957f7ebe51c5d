package com.mitera.bradelia.config;

/**
 * Where the message client connects: the chat server of the address set HostConfig points at.
 */
public class MmsServerConfig {
    /** The chat server address, "host:port". */
    public String getMqttAddr() {
        return HostConfig.currentAddr.getMqttAddr();
    }

    /** The host part of the chat server address. */
    public String getHost() {
        String addr = getMqttAddr();
        int colon = addr == null ? -1 : addr.lastIndexOf(':');
        return colon < 0 ? addr : addr.substring(0, colon);
    }

    /** The port part of the chat server address, 0 when it names none. */
    public int getPort() {
        String addr = getMqttAddr();
        int colon = addr == null ? -1 : addr.lastIndexOf(':');
        if (colon < 0) return 0;
        try {
            return Integer.parseInt(addr.substring(colon + 1).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
