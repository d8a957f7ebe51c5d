/*
 * Wraps one okhttp WebSocket in a single process-wide instance. All fields are guarded by that
 * instance's monitor, and listener calls are made outside it. config() must come before connect(),
 * and setListener() before connect() if the caller wants to hear events. Each connect() builds a
 * client from the current config and opens a socket whose Callbacks keep that config. Callbacks
 * send pending text on open, pass received frames to that config's dispatcher, and on close or
 * failure clear the state and may schedule a new connect() on the single daemon scheduler thread.
 */
package com.lordera.ab.websocket;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lordera.ab.websocket.message.SocketMessage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;

/**
 * The A/B socket: one WebSocket to the address of the current {@link SocketConfig}, with pings at
 * the heartbeat interval and, when asked, a new attempt after the reconnect interval while it is
 * broken. Text sent while it is not open waits and goes out once it opens; reset() drops it.
 */
public final class SocketClient {
    private static final String TAG = "SocketClient";
    private static final SocketClient INSTANCE = new SocketClient();

    /**
     * Daemon, so a waiting reconnect task does not keep the process alive. There is one thread, so
     * tasks run one after another.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ab-socket");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Filled by send() while the socket is not open, emptied by onOpen(), close() and reset().
     */
    private final List<String> pending = new ArrayList<>();

    private SocketConfig config;
    private WebSocketListener listener;
    private Context context;
    private WebSocket socket;
    /**
     * Kept after the socket closes so that onClosed can hand the listener the handshake the socket
     * was opened with.
     */
    private Response handshake;
    private boolean open;
    /** Whether the socket should stay up; cleared by close(). */
    private boolean wanted;

    private SocketClient() {
    }

    public static SocketClient getInstance() {
        return INSTANCE;
    }

    /** Sets the config the next connect uses. */
    public static SocketClient config(SocketConfig config) {
        // The static methods lock INSTANCE, the same monitor the instance methods lock through
        // this.
        synchronized (INSTANCE) {
            INSTANCE.config = config;
        }
        return INSTANCE;
    }

    /** Keeps the application context for the session. */
    public static void bindContext(Context context) {
        synchronized (INSTANCE) {
            INSTANCE.context = context == null ? null : context.getApplicationContext();
        }
    }

    /** Closes the socket on purpose; no new attempt is made. Waiting text is dropped. */
    public static void close() {
        WebSocket closing;
        synchronized (INSTANCE) {
            // Clearing wanted first means the onClosed that follows this close schedules no
            // reconnect. Nulling socket means that callback leaves the state alone.
            INSTANCE.wanted = false;
            INSTANCE.pending.clear();
            closing = INSTANCE.socket;
            INSTANCE.socket = null;
            INSTANCE.open = false;
        }
        if (closing != null) {
            closing.close(1000, "closed");
        }
    }

    /** Drops the text still waiting to be sent. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.pending.clear();
        }
    }

    public void setListener(WebSocketListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /** Opens the socket to the configured address; without one the listener hears of a failure. */
    public void connect() {
        SocketConfig current;
        synchronized (this) {
            current = config;
            wanted = true;
        }
        // Without an address the failure is reported, but no reconnect is scheduled, because
        // scheduleReconnect is not reached.
        if (current == null || TextUtils.isEmpty(current.getUrl())) {
            notifyFailed(new IllegalStateException("no socket address"));
            return;
        }
        // A new client is built for each attempt. Timeout units follow SocketConfig, so the
        // defaults give a 15000 ms connect timeout and a ping every 15 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(current.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .pingInterval(current.getHeartbeatInterval(), TimeUnit.SECONDS)
                .build();
        Request request;
        try {
            // okhttp rejects an address it cannot parse with IllegalArgumentException, which is
            // reported as a connect failure.
            request = new Request.Builder().url(current.getUrl()).build();
        } catch (IllegalArgumentException e) {
            notifyFailed(e);
            return;
        }
        // Callbacks keep this config, so a later config() call changes neither this socket's
        // dispatcher nor its reconnect settings.
        WebSocket opened = client.newWebSocket(request, new Callbacks(current));
        synchronized (this) {
            socket = opened;
        }
    }

    /** Sends the text now when open, else when the socket opens. */
    public void send(String text) {
        if (text == null) {
            return;
        }
        WebSocket target;
        WebSocketListener current;
        synchronized (this) {
            // Queued text keeps its order and is sent by onOpen of the current socket.
            if (!open || socket == null) {
                pending.add(text);
                return;
            }
            target = socket;
            current = listener;
        }
        // okhttp's send returns false when the socket is closing or its queue is full; onSent
        // fires only when the text was accepted.
        if (target.send(text) && current != null) {
            current.onSent(new SocketMessage(text));
        }
    }

    private void notifyFailed(Throwable cause) {
        WebSocketListener current;
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            current.onConnectFailed(cause);
        }
    }

    private void scheduleReconnect(SocketConfig used) {
        synchronized (this) {
            // A reconnect is scheduled only if close() has not been called, the config asks for
            // it, and no newer config has replaced it. For example, after config(newConfig), a
            // failure of the old socket schedules nothing.
            if (!wanted || !used.isAutoReconnect() || used != config) {
                return;
            }
        }
        scheduler.schedule(() -> {
            synchronized (SocketClient.this) {
                // Rechecked when the task runs, because close() or another connect may have
                // happened during the wait, which defaults to 60 s.
                if (!wanted || open) {
                    return;
                }
            }
            connect();
        }, used.getReconnectInterval(), TimeUnit.SECONDS);
    }

    /** okhttp's callbacks, for one opened socket. */
    private final class Callbacks extends okhttp3.WebSocketListener {
        private final SocketConfig used;

        Callbacks(SocketConfig used) {
            this.used = used;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            WebSocketListener current;
            List<String> waiting;
            synchronized (SocketClient.this) {
                // A socket that is no longer the current one, because a later connect replaced it
                // or close() ran, is shut as soon as it opens.
                if (socket != webSocket) {
                    webSocket.close(1000, "replaced");
                    return;
                }
                open = true;
                handshake = response;
                current = listener;
                // The queue is copied and cleared under the lock and sent outside it. Each send()
                // retakes the lock and, with open now true, goes straight out; if the socket
                // closed meanwhile, the text is queued again.
                waiting = new ArrayList<>(pending);
                pending.clear();
            }
            if (current != null) {
                current.onOpen(response);
                current.onConnected();
            }
            for (String text : waiting) {
                send(text);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            WebSocketListener current;
            synchronized (SocketClient.this) {
                current = listener;
            }
            used.getDispatcher().dispatch(text, current);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            WebSocketListener current;
            synchronized (SocketClient.this) {
                current = listener;
            }
            used.getDispatcher().dispatch(ByteBuffer.wrap(bytes.toByteArray()), current);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close frame with the normal code 1000 to complete the closing
            // handshake.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            WebSocketListener current;
            Response opened;
            synchronized (SocketClient.this) {
                // Only the current socket clears the state, so a late close of an old socket
                // cannot mark a newer one closed. The listener is still told either way.
                if (socket == webSocket) {
                    socket = null;
                    open = false;
                }
                current = listener;
                opened = handshake;
            }
            if (current != null) {
                current.onClosed(opened);
                current.onDisconnect();
            }
            scheduleReconnect(used);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.w(TAG, "socket failed: " + t);
            synchronized (SocketClient.this) {
                // As in onClosed, only the current socket resets the state, while the failure is
                // reported for any socket.
                if (socket == webSocket) {
                    socket = null;
                    open = false;
                }
            }
            notifyFailed(t);
            scheduleReconnect(used);
        }
    }
}
