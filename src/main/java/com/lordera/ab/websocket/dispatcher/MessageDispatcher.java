package com.lordera.ab.websocket.dispatcher;

import com.lordera.ab.websocket.WebSocketListener;

import java.nio.ByteBuffer;

/**
 * Hands the frames the socket receives to its listener: text as text, bytes as a buffer.
 */
public class MessageDispatcher {

    public void dispatch(String text, WebSocketListener listener) {
        if (listener != null && text != null) {
            listener.onMessage(text, null);
        }
    }

    public void dispatch(ByteBuffer bytes, WebSocketListener listener) {
        if (listener != null && bytes != null) {
            listener.onMessage(bytes, null);
        }
    }
}
