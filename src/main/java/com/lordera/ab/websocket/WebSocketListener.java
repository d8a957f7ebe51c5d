package com.lordera.ab.websocket;

import com.lordera.ab.websocket.message.SocketMessage;

import java.nio.ByteBuffer;

import okhttp3.Response;

/**
 * What happens on the A/B socket, told by {@link SocketClient} (on its own threads).
 */
public interface WebSocketListener {

    /** The socket is open and the session may start. */
    void onConnected();

    /** The socket could not be opened, or broke. */
    void onConnectFailed(Throwable cause);

    /** The socket was closed. */
    void onDisconnect();

    /** A text frame; the second argument is what the dispatcher adds (null for none). */
    <T> void onMessage(String message, T data);

    /** A binary frame; the second argument is what the dispatcher adds (null for none). */
    <T> void onMessage(ByteBuffer message, T data);

    /** The server's answer to the opening handshake. */
    void onOpen(Response handshake);

    /** The closing of the socket, with the handshake it was opened with. */
    void onClosed(Response handshake);

    /** A message left the client. */
    void onSent(SocketMessage msg);
}
