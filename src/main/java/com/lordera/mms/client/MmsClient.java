/*
 * A singleton turns calls from any thread into tasks on one daemon scheduler thread, which owns
 * the session field and the packet counter and runs connects, sends, pings, acknowledgements and
 * send timeouts in order. A successful connect stores a Session, schedules its ping and starts a
 * separate reader thread. That thread decodes incoming packets, answers the server's PUBLISH and
 * PUBREL itself, and hands PUBACKs and its own failure back to the scheduler. Sends with a
 * callback wait in a shared map keyed by packet id until a PUBACK, their timeout or the closing of
 * a session settles them. Session identity checks let late work from a closed session fall away
 * silently.
 */
package com.lordera.mms.client;

import android.app.Application;

import com.mitera.bradelia.config.MmsServerConfig;
import com.lordera.mms.service.ForegroundChecker;
import com.lordera.mms.utils.MmsLogger;
import com.lordera.mms.utils.crash.MmsExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The message client: one MQTT 3.1.1 session with the chat server that
 * {@link MmsServerConfig} names (HostConfig's chat host, "host:port").
 * <p>
 * connect(clientId, userName, password) sends CONNECT with those three values and waits for
 * CONNACK; each send is a PUBLISH of the bytes on topic {@value #TOPIC} at QoS 1, successful once
 * the server's PUBACK comes back; every PUBLISH the server pushes is handed to the registered
 * receivers. PINGREQ keeps the session alive. Nothing is thrown to callers: failures reach the
 * {@link ConnectionListener}s (onConnectTimeout, onConnectionLost, onDisconnected) and the
 * {@link SendCallback}s. All work runs on the client's own thread.
 */
public final class MmsClient {
    private static final String TAG = "MmsClient";

    /** The topic every packet is published on. */
    public static final String TOPIC = "chat";
    /** onDisconnected code: the server did not accept the credentials. */
    public static final int ERROR_REFUSED = 1;
    /** onDisconnected code: the server refused the session for another reason. */
    public static final int ERROR_SERVER = 2;

    /**
     * Sent in CONNECT as the keep-alive; pings go every half of it (30 s) and the open socket's
     * read timeout is one and a half of it (90 s).
     */
    static final int KEEP_ALIVE_SECONDS = 60;
    /**
     * Bounds both the TCP connect and the wait for CONNACK; either running out gives
     * onConnectTimeout.
     */
    static final int CONNECT_TIMEOUT_MS = 10_000;
    /**
     * How long a send with a callback waits for its PUBACK before the callback hears onFailure.
     */
    static final long SEND_TIMEOUT_MS = 30_000;

    /**
     * MQTT control packet types, carried in the high four bits of a packet's first byte.
     */
    private static final int CONNECT = 1;
    private static final int CONNACK = 2;
    private static final int PUBLISH = 3;
    private static final int PUBACK = 4;
    private static final int PUBREC = 5;
    private static final int PUBREL = 6;
    private static final int PUBCOMP = 7;
    private static final int PINGREQ = 12;
    private static final int DISCONNECT = 14;

    private static final MmsClient INSTANCE = new MmsClient();

    /**
     * Copy-on-write lists let the reader thread and the scheduler iterate while other threads
     * register.
     */
    private final List<MessageReceiver> receivers = new CopyOnWriteArrayList<>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    /**
     * Sends awaiting PUBACK, by packet id; only sends with a callback are kept, and the map is
     * shared across sessions, so closing any session fails all of them.
     */
    private final Map<Integer, PendingSend> pending = new ConcurrentHashMap<>();
    /**
     * One daemon thread runs every connect, send, ping, acknowledgement and timeout in turn, so
     * session and nextPacketId need no lock; as a daemon it does not keep the process alive.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mms-client");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Volatile because init may run on a thread other than the scheduler; the default has no
     * printer and no exception handler, so getConfig never returns null.
     */
    private volatile Config config = new Config(new MmsServerConfig(), null, null);
    /** The open session; read and written on the worker thread only. */
    private Session session;
    /**
     * Last packet id handed out, 0 before the first send.
     */
    private int nextPacketId;

    private MmsClient() {
    }

    /** What the host hands the client: the server address, the log printer and the error handler. */
    public static class Config {
        private final MmsServerConfig serverConfig;
        private final MmsLogger.Printer printer;
        private final MmsExceptionHandler exceptionHandler;

        public Config(MmsServerConfig serverConfig, MmsLogger.Printer printer, MmsExceptionHandler exceptionHandler) {
            // A null server config becomes a default one, so doConnect can always ask it for host
            // and port.
            this.serverConfig = serverConfig != null ? serverConfig : new MmsServerConfig();
            this.printer = printer;
            this.exceptionHandler = exceptionHandler;
        }

        public MmsServerConfig getServerConfig() {
            return serverConfig;
        }

        public MmsLogger.Printer getPrinter() {
            return printer;
        }

        public MmsExceptionHandler getExceptionHandler() {
            return exceptionHandler;
        }
    }

    /**
     * Sets the client up for the process: takes the config, routes the client's log to its printer
     * and starts the foreground count. It does not connect.
     */
    public static void init(Application application, Config config) {
        // A null config keeps the current one, printer included; the foreground count starts
        // either way.
        if (config != null) {
            INSTANCE.config = config;
            MmsLogger.setPrinter(config.getPrinter());
        }
        ForegroundChecker.init(application);
    }

    public static MmsClient getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public void registerReceiver(MessageReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void registerConnectionListener(ConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /**
     * Opens the session in the background. While a session of the same client id and user is open,
     * the listeners are told onConnected again; other values replace the open session.
     */
    public void connect(String clientId, String userName, String password) {
        // Only queues the work, so the caller returns at once and the outcome arrives through the
        // listeners.
        worker.execute(() -> doConnect(clientId, userName, password));
    }

    /**
     * Publishes the bytes; the callback (may be null) hears the outcome on the client's thread.
     * Without a session the send fails at once.
     *
     * @param retained whether the server should keep the packet as the topic's retained one
     */
    public void send(byte[] data, SendCallback callback, boolean retained) {
        // With a null callback nothing waits for the PUBACK and a failure goes unreported.
        worker.execute(() -> doSend(data, callback, retained));
    }

    /** Closes the session on purpose; the listeners are not told, pending sends fail. */
    public void disconnect() {
        worker.execute(() -> {
            // Without an open session nothing is sent and nothing is closed.
            Session current = session;
            if (current == null) {
                return;
            }
            try {
                // The DISCONNECT is best effort; a failed write still goes on to close the
                // session.
                current.write(packet(DISCONNECT << 4, new byte[0]));
            } catch (IOException ignore) {
            }
            // closeSession clears the session field before closing the socket, so when the reader
            // thread then fails, connectionDropped sees a stale session and no listener hears
            // onConnectionLost.
            closeSession(current);
            MmsLogger.i(TAG, "disconnected");
        });
    }

    private void doConnect(String clientId, String userName, String password) {
        Session current = session;
        if (current != null) {
            // The password is left out of the match, so a new password alone does not reconnect.
            if (current.sameAs(clientId, userName)) {
                notifyListeners(ConnectionListener::onConnected);
                return;
            }
            // Closing the old session fails every pending send but tells no listener of the loss.
            closeSession(current);
        }
        MmsServerConfig server = config.getServerConfig();
        String host;
        int port;
        try {
            // Any Throwable from reading the address counts as an unreachable server.
            host = server.getHost();
            port = server.getPort();
        } catch (Throwable e) {
            MmsLogger.e(TAG, "no chat server address", e);
            notifyListeners(ConnectionListener::onConnectionLost);
            return;
        }
        // A missing host or a port of zero or below is reported as onConnectionLost without
        // opening a socket.
        if (host == null || host.isEmpty() || port <= 0) {
            MmsLogger.e(TAG, "bad chat server address " + host + ":" + port);
            notifyListeners(ConnectionListener::onConnectionLost);
            return;
        }
        MmsLogger.i(TAG, "connect " + host + ":" + port);
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            // The same limit bounds the wait for CONNACK, which then ends in a
            // SocketTimeoutException.
            socket.setSoTimeout(CONNECT_TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(connectPacket(clientId, userName, password));
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            Packet ack = readPacket(in);
            // CONNACK's body is the session-present byte, then the return code; any other first
            // packet fails the connect as a lost connection.
            if (ack.type != CONNACK || ack.body.length < 2) {
                throw new IOException("expected CONNACK, got type " + ack.type);
            }
            int code = ack.body[1] & 0xff;
            if (code != 0) {
                MmsLogger.e(TAG, "session refused, code " + code);
                closeQuietly(socket);
                // Return codes 4 and 5 are MQTT's bad credentials and not authorized, so 5 gives
                // ERROR_REFUSED while 3, server unavailable, gives ERROR_SERVER.
                int error = code == 4 || code == 5 ? ERROR_REFUSED : ERROR_SERVER;
                notifyListeners(listener -> listener.onDisconnected(error));
                return;
            }
            // With a 60 s keep-alive this is 90,000 ms: the reader fails if nothing, not even a
            // ping response, arrives for one and a half keep-alive periods.
            socket.setSoTimeout(KEEP_ALIVE_SECONDS * 1500);
            Session opened = new Session(socket, in, out, clientId, userName, password);
            // Stored before the ping starts and any failure can be reported, because ping and
            // connectionDropped compare their session against this field and would otherwise treat
            // this one as stale.
            session = opened;
            // First ping after 30 s, then 30 s after each one ends.
            opened.ping = worker.scheduleWithFixedDelay(() -> ping(opened),
                    KEEP_ALIVE_SECONDS / 2, KEEP_ALIVE_SECONDS / 2, TimeUnit.SECONDS);
            Thread reader = new Thread(() -> readLoop(opened), "mms-reader");
            reader.setDaemon(true);
            reader.start();
            // Refreshed for every new session, before listeners hear onConnected.
            ForegroundChecker.setUserId(userIdOf(userName));
            MmsLogger.i(TAG, "connected");
            notifyListeners(ConnectionListener::onConnected);
            // Already on the scheduler, so each receiver's payload is published at once, with no
            // callback and not retained, after onConnected.
            for (MessageReceiver receiver : receivers) {
                byte[] payload = receiver.getPayload();
                if (payload != null) {
                    doSend(payload, null, false);
                }
            }
        } catch (SocketTimeoutException e) {
            closeQuietly(socket);
            MmsLogger.e(TAG, "connect timed out");
            notifyListeners(ConnectionListener::onConnectTimeout);
        } catch (Throwable e) {
            closeQuietly(socket);
            MmsLogger.e(TAG, "connect failed: " + e);
            notifyListeners(ConnectionListener::onConnectionLost);
        }
    }

    private void doSend(byte[] data, SendCallback callback, boolean retained) {
        Session current = session;
        // A missing session or null data fails the callback at once, without using a packet id.
        if (current == null || data == null) {
            fail(callback);
            return;
        }
        int packetId = nextPacketId();
        // Registering before the write means a failed write fails this callback too, through
        // connectionDropped and closeSession.
        if (callback != null) {
            PendingSend send = new PendingSend(callback);
            pending.put(packetId, send);
            // Acknowledge, this timeout and closeSession each take the entry out first, so
            // whichever runs first settles the callback and the others find nothing.
            send.timeout = worker.schedule(() -> {
                PendingSend expired = pending.remove(packetId);
                if (expired != null) {
                    MmsLogger.e(TAG, "no ack for packet " + packetId);
                    fail(expired.callback);
                }
            }, SEND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
        try {
            byte[] topic = TOPIC.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            writeField(body, topic);
            // Packet id as two bytes, high first: id 300 gives 0x01, 0x2C.
            body.write(packetId >> 8);
            body.write(packetId & 0xff);
            body.write(data);
            // 0x02 selects QoS 1 and the low bit is retain, so the first byte is 0x32, or 0x33
            // when retained.
            current.write(packet((PUBLISH << 4) | 0x02 | (retained ? 1 : 0), body.toByteArray()));
        } catch (IOException e) {
            // Treated like a reader failure: pending sends fail and listeners hear
            // onConnectionLost.
            connectionDropped(current, e);
        }
    }

    private void ping(Session current) {
        // A ping for a session that has since closed or been replaced does nothing.
        if (session != current) {
            return;
        }
        try {
            current.write(packet(PINGREQ << 4, new byte[0]));
        } catch (IOException e) {
            connectionDropped(current, e);
        }
    }

    /** Runs on the session's reader thread until the socket closes. */
    private void readLoop(Session current) {
        try {
            while (true) {
                // Blocks on the socket; the 90 s read timeout, a closed socket or a malformed
                // packet all leave the loop through the catch.
                Packet received = readPacket(current.in);
                switch (received.type) {
                    case PUBLISH:
                        onPublish(current, received);
                        break;
                    case PUBACK:
                        if (received.body.length >= 2) {
                            int packetId = ((received.body[0] & 0xff) << 8) | (received.body[1] & 0xff);
                            // Settled on the scheduler, where the pending map and callbacks are
                            // otherwise handled, so it runs in turn with sends and timeouts.
                            worker.execute(() -> acknowledge(packetId));
                        }
                        break;
                    case PUBREL:
                        // Completes the server's QoS 2 delivery by echoing PUBREL's packet id in a
                        // PUBCOMP.
                        current.write(packet(PUBCOMP << 4, slice(received.body, 0, 2)));
                        break;
                    // PINGRESP and other types are read and ignored; reading them still resets the
                    // socket's read timeout.
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            // Posting to the scheduler lets connectionDropped ignore the failure when the session
            // was already closed on purpose.
            worker.execute(() -> connectionDropped(current, e));
        }
    }

    private void onPublish(Session current, Packet received) throws IOException {
        // QoS sits in bits 1 and 2 of the first byte's low nibble.
        int qos = (received.flags >> 1) & 3;
        byte[] body = received.body;
        int topicLength = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
        // The body starts with the topic as a two-byte length and its name; for topic chat at QoS
        // 1 the packet id takes bytes 6 and 7 and the payload starts at 8.
        int offset = 2 + topicLength;
        if (qos > 0) {
            byte[] packetId = slice(body, offset, 2);
            offset += 2;
            // QoS 1 is answered with PUBACK, QoS 2 with PUBREC, whose following PUBREL readLoop
            // answers; the reply goes out before the receivers run.
            current.write(packet((qos == 1 ? PUBACK : PUBREC) << 4, packetId));
        }
        byte[] payload = slice(body, offset, body.length - offset);
        // Receivers run on the reader thread; one that throws is logged and the rest still get the
        // payload.
        for (MessageReceiver receiver : receivers) {
            try {
                receiver.onReceive(payload);
            } catch (Throwable e) {
                MmsLogger.e(TAG, "receiver failed", e);
            }
        }
    }

    private void acknowledge(int packetId) {
        // Nothing pending means the send had no callback, already timed out, or failed when a
        // session closed.
        PendingSend send = pending.remove(packetId);
        if (send == null) {
            return;
        }
        if (send.timeout != null) {
            send.timeout.cancel(false);
        }
        try {
            send.callback.onSuccess();
        } catch (Throwable e) {
            MmsLogger.e(TAG, "send callback failed", e);
        }
    }

    /** The session broke while open: listeners hear onConnectionLost, pending sends fail. */
    private void connectionDropped(Session current, Throwable cause) {
        // A failure of a session that is no longer current, closed by disconnect, by a reconnect
        // or by an earlier failure, is dropped, so a session's loss is reported once.
        if (session != current) {
            return;
        }
        MmsLogger.e(TAG, "connection lost: " + cause);
        closeSession(current);
        MmsExceptionHandler handler = config.getExceptionHandler();
        // An EOF, where the server closed the stream, is logged but not passed to the exception
        // handler.
        if (handler != null && !(cause instanceof EOFException)) {
            try {
                handler.onException(cause, true);
            } catch (Throwable ignore) {
            }
        }
        notifyListeners(ConnectionListener::onConnectionLost);
    }

    private void closeSession(Session current) {
        // Only the current session clears the field, so closing an older one never removes its
        // replacement.
        if (session == current) {
            session = null;
        }
        if (current.ping != null) {
            current.ping.cancel(false);
        }
        closeQuietly(current.socket);
        // Every pending send fails here, whichever session it was made on, with its timeout
        // cancelled.
        List<PendingSend> failed = new ArrayList<>(pending.values());
        pending.clear();
        for (PendingSend send : failed) {
            if (send.timeout != null) {
                send.timeout.cancel(false);
            }
            fail(send.callback);
        }
    }

    /**
     * Each listener runs in its own try, so one that throws does not stop the rest.
     */
    private void notifyListeners(ListenerCall call) {
        for (ConnectionListener listener : connectionListeners) {
            try {
                call.apply(listener);
            } catch (Throwable e) {
                MmsLogger.e(TAG, "connection listener failed", e);
            }
        }
    }

    private int nextPacketId() {
        // Cycles from 1 to 65535 and never gives 0: from 0 it gives 1, and after 65535, 65535 %
        // 65535 + 1 gives 1 again.
        nextPacketId = nextPacketId % 0xffff + 1;
        return nextPacketId;
    }

    private static void fail(SendCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.onFailure();
        } catch (Throwable e) {
            MmsLogger.e(TAG, "send callback failed", e);
        }
    }

    /** The uid at the head of a session key "uid-endpoint-version-channel", "" without one. */
    static String userIdOf(String userName) {
        // A name with no dash is returned whole, so 42 gives 42, and 42-phone-3-store also gives
        // 42.
        if (userName == null) {
            return "";
        }
        int dash = userName.indexOf('-');
        return dash < 0 ? userName : userName.substring(0, dash);
    }

    static byte[] connectPacket(String clientId, String userName, String password) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Variable header: protocol name MQTT, then level 4, which is MQTT 3.1.1.
        writeField(body, "MQTT".getBytes(StandardCharsets.UTF_8));
        body.write(4);
        // 0x02 asks for a clean session; 0x80 marks a user name and 0x40 a password, the password
        // only with a user name, matching the order of the payload fields below.
        int flags = 0x02;
        if (userName != null) {
            flags |= 0x80;
            if (password != null) {
                flags |= 0x40;
            }
        }
        body.write(flags);
        // Keep-alive seconds as two bytes, high first.
        body.write(KEEP_ALIVE_SECONDS >> 8);
        body.write(KEEP_ALIVE_SECONDS & 0xff);
        // A null client id goes out as an empty field.
        writeField(body, (clientId == null ? "" : clientId).getBytes(StandardCharsets.UTF_8));
        if (userName != null) {
            writeField(body, userName.getBytes(StandardCharsets.UTF_8));
            if (password != null) {
                writeField(body, password.getBytes(StandardCharsets.UTF_8));
            }
        }
        return packet(CONNECT << 4, body.toByteArray());
    }

    private static void writeField(ByteArrayOutputStream out, byte[] value) throws IOException {
        // A two-byte length, high first, then the bytes, so the prefix holds lengths up to 65535.
        out.write(value.length >> 8);
        out.write(value.length & 0xff);
        out.write(value);
    }

    /** A whole packet: the first byte, the remaining length and the body. */
    static byte[] packet(int firstByte, byte[] body) {
        // Up to four length bytes follow the first byte, hence the extra capacity of five.
        ByteArrayOutputStream out = new ByteArrayOutputStream(body.length + 5);
        out.write(firstByte);
        int length = body.length;
        // Remaining length in base 128, low digits first, top bit meaning more follows: 200 gives
        // 0xC8 0x01, and 0 gives the single byte 0x00.
        do {
            int digit = length % 128;
            length /= 128;
            out.write(length > 0 ? digit | 0x80 : digit);
        } while (length > 0);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    static Packet readPacket(DataInputStream in) throws IOException {
        // An end of stream before a packet starts becomes an EOFException, which connectionDropped
        // keeps from the exception handler.
        int first = in.read();
        if (first < 0) {
            throw new EOFException("closed by server");
        }
        int length = 0;
        int multiplier = 1;
        int digit;
        int count = 0;
        // Decodes the base-128 length: bytes 0xC8 0x01 give 72 + 1 × 128 = 200; a fifth length
        // byte is rejected.
        do {
            digit = in.readUnsignedByte();
            length += (digit & 0x7f) * multiplier;
            multiplier *= 128;
            if (++count > 4) {
                throw new IOException("bad remaining length");
            }
        } while ((digit & 0x80) != 0);
        byte[] body = new byte[length];
        // Blocks until the whole body has arrived; an end of stream midway throws EOFException.
        in.readFully(body);
        // Type from the high four bits, flags from the low four.
        return new Packet(first >> 4, first & 0x0f, body);
    }

    private static byte[] slice(byte[] source, int offset, int length) {
        // The length is clipped to the bytes after offset and kept at zero or more: offset 4 and
        // length 2 in a 5-byte array copy 1 byte.
        byte[] result = new byte[Math.max(0, Math.min(length, source.length - offset))];
        System.arraycopy(source, offset, result, 0, result.length);
        return result;
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignore) {
        }
    }

    /**
     * Lets notifyListeners wrap any listener method in the same catch.
     */
    private interface ListenerCall {
        void apply(ConnectionListener listener);
    }

    static final class Packet {
        final int type;
        final int flags;
        final byte[] body;

        Packet(int type, int flags, byte[] body) {
            this.type = type;
            this.flags = flags;
            this.body = body;
        }
    }

    private static final class PendingSend {
        final SendCallback callback;
        /**
         * Set right after the entry is stored; acknowledge and the timeout run on the same thread,
         * so neither sees it unset.
         */
        ScheduledFuture<?> timeout;

        PendingSend(SendCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * One open connection: its socket and streams, the values it was opened with and its ping
     * task.
     */
    private static final class Session {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        final String clientId;
        final String userName;
        final String password;
        /**
         * Set once the session is stored; closeSession cancels it.
         */
        ScheduledFuture<?> ping;

        Session(Socket socket, DataInputStream in, OutputStream out, String clientId, String userName, String password) {
            this.socket = socket;
            this.in = in;
            this.out = out;
            this.clientId = clientId;
            this.userName = userName;
            this.password = password;
        }

        /** Same device and user; the password (a timed token) differs at each connect. */
        boolean sameAs(String otherClientId, String otherUserName) {
            return equal(clientId, otherClientId) && equal(userName, otherUserName);
        }

        /** Writes from the worker and the reader thread are kept whole. */
        synchronized void write(byte[] bytes) throws IOException {
            out.write(bytes);
            out.flush();
        }

        private static boolean equal(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }
    }
}
