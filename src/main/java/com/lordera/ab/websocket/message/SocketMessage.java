package com.lordera.ab.websocket.message;

/**
 * A text message sent on the A/B socket.
 */
public class SocketMessage {
    private final String text;

    public SocketMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
