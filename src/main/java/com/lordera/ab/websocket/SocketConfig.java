package com.lordera.ab.websocket;

import com.lordera.ab.websocket.dispatcher.MessageDispatcher;

/**
 * How {@link SocketClient} connects: the ws:// or wss:// address, timeouts in their units, the
 * dispatcher of received frames and whether a broken socket is opened again.
 */
public class SocketConfig {
    private String url;
    private int connectTimeout = 15000;
    private int heartbeatInterval = 15;
    private int reconnectInterval = 60;
    private MessageDispatcher dispatcher = new MessageDispatcher();
    private boolean autoReconnect;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Milliseconds. */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Seconds between pings. */
    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    /** Seconds before a broken socket is opened again. */
    public int getReconnectInterval() {
        return reconnectInterval;
    }

    public void setReconnectInterval(int reconnectInterval) {
        this.reconnectInterval = reconnectInterval;
    }

    public MessageDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher != null ? dispatcher : new MessageDispatcher();
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }
}
