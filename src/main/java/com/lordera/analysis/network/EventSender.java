/*
 * Contract for sending one event message and reporting the outcome through EventCallback.
 */
package com.lordera.analysis.network;

/**
 *事件上报
 */
public interface EventSender {
    public void send(String message, EventCallback callback);
}
