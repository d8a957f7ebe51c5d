/*
 * Stand-in for the chat server: the MQTT 3.1.1 broker that the message client
 * (com.lordera.mms.client.MmsClient) connects to, at the "host:port" that HostConfig reads from
 * the setting "chat.host" (MmsServerConfig). This is a small MQTT server on this machine (JDK
 * only): it accepts every CONNECT, answers PINGREQ, acknowledges the client's QoS-1 PUBLISHes and
 * keeps each one for the run or test to read, and pushes payloads a run or test gives to the
 * connected clients. It holds no chat answers of its own.
 */
package chatserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat server stand-in.
 * <p>
 * Answers: CONNECT with CONNACK "accepted" (any client id, user and password), PINGREQ with
 * PINGRESP, a PUBLISH at QoS 1 with PUBACK, DISCONNECT by closing. (The client sends no
 * SUBSCRIBE: the session gets its pushes without one.)
 * <p>
 * Records: every PUBLISH received is kept as a {@link Received} (topic, payload, client id).
 * <p>
 * Pushes: {@link #push(byte[])} sends a PUBLISH on topic {@value #TOPIC} at QoS 0 to every
 * connected client.
 * <p>
 * Address: {@link #start()} listens on 127.0.0.1. When the system property "chat.host" names
 * 127.0.0.1 or localhost with a port, it takes that port; otherwise it takes a free port and sets
 * "chat.host" to "127.0.0.1:PORT".
 */
public final class ChatServerStub implements AutoCloseable {

    /** System property the app's HostConfig reads the chat server address from. */
    public static final String HOST_PROPERTY = "chat.host";
    /** The topic pushes go out on (the one the client publishes on). */
    public static final String TOPIC = "chat";

    private static final int CONNECT = 1;
    private static final int CONNACK = 2;
    private static final int PUBLISH = 3;
    private static final int PUBACK = 4;
    private static final int PINGREQ = 12;
    private static final int PINGRESP = 13;
    private static final int DISCONNECT = 14;

    private final ServerSocket serverSocket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final Object connectLock = new Object();
    private volatile boolean running = true;

    private ChatServerStub(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    /**
     * Starts a server on the port "chat.host" names, or else on a free one (then "chat.host" is
     * set to "127.0.0.1:PORT").
     */
    public static ChatServerStub start() throws IOException {
        int port = portFromSetting();
        ChatServerStub stub = start(Math.max(port, 0));
        if (port < 0) {
            System.setProperty(HOST_PROPERTY, stub.getAddress());
        }
        return stub;
    }

    /** Starts a server on 127.0.0.1:port (0: a free port); does not touch "chat.host". */
    public static ChatServerStub start(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        ChatServerStub stub = new ChatServerStub(socket);
        Thread acceptor = new Thread(stub::acceptLoop, "chat-server-stub");
        acceptor.setDaemon(true);
        acceptor.start();
        return stub;
    }

    /** The port it listens on. */
    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** "127.0.0.1:PORT", the value for "chat.host". */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    /** Client ids of the sessions open now, oldest first. */
    public List<String> getConnectedClients() {
        List<String> ids = new ArrayList<>();
        for (Client client : clients) {
            if (client.clientId != null) {
                ids.add(client.clientId);
            }
        }
        return ids;
    }

    /**
     * Waits up to timeoutMs for a client's session to be open (counting one open already);
     * returns its client id, or null when none came.
     */
    public String awaitConnect(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (connectLock) {
            while (true) {
                List<String> ids = getConnectedClients();
                if (!ids.isEmpty()) {
                    return ids.get(ids.size() - 1);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                connectLock.wait(left);
            }
        }
    }

    /** Every PUBLISH received so far, oldest first. */
    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /**
     * Waits up to timeoutMs for a PUBLISH (counting those already received) and returns the last
     * one, or null when none came.
     */
    public Received awaitPublish(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                if (!received.isEmpty()) {
                    return received.get(received.size() - 1);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    /** Forgets the publishes received so far. */
    public void clearReceived() {
        received.clear();
    }

    /**
     * Pushes the payload as a PUBLISH on topic {@value #TOPIC} at QoS 0 to every connected client;
     * returns how many it was written to.
     */
    public int push(byte[] payload) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeField(body, TOPIC.getBytes(StandardCharsets.UTF_8));
        body.write(payload, 0, payload.length);
        byte[] bytes = packet(PUBLISH << 4, body.toByteArray());
        int count = 0;
        for (Client client : clients) {
            if (client.clientId != null && client.write(bytes)) {
                count++;
            }
        }
        return count;
    }

    /** Stops listening and closes every session at once. */
    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Client client : clients) {
            client.close();
        }
        clients.clear();
    }

    @Override
    public void close() {
        stop();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                Client client = new Client(socket);
                clients.add(client);
                Thread thread = new Thread(() -> serve(client), "chat-server-stub-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    /** Reads the client's packets until it goes. */
    private void serve(Client client) {
        try {
            DataInputStream in = new DataInputStream(client.socket.getInputStream());
            while (running) {
                int first = in.read();
                if (first < 0) {
                    break;
                }
                int type = first >> 4;
                byte[] body = readBody(in);
                switch (type) {
                    case CONNECT:
                        client.clientId = connectClientId(body);
                        client.write(packet(CONNACK << 4, new byte[]{0, 0}));
                        synchronized (connectLock) {
                            connectLock.notifyAll();
                        }
                        break;
                    case PUBLISH:
                        onPublish(client, first, body);
                        break;
                    case PINGREQ:
                        client.write(packet(PINGRESP << 4, new byte[0]));
                        break;
                    case DISCONNECT:
                        return;
                    default:
                        break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the session ends
        } finally {
            clients.remove(client);
            client.close();
        }
    }

    private void onPublish(Client client, int first, byte[] body) {
        int qos = (first >> 1) & 3;
        int topicLength = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
        String topic = new String(body, 2, topicLength, StandardCharsets.UTF_8);
        int offset = 2 + topicLength;
        byte[] packetId = null;
        if (qos > 0) {
            packetId = slice(body, offset, 2);
            offset += 2;
        }
        byte[] payload = slice(body, offset, body.length - offset);
        synchronized (received) {
            received.add(new Received(topic, payload, client.clientId));
            received.notifyAll();
        }
        if (qos == 1) {
            client.write(packet(PUBACK << 4, packetId));
        }
    }

    /** The client id field of a CONNECT body (after protocol name, level, flags, keep-alive). */
    private static String connectClientId(byte[] body) {
        int nameLength = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
        int offset = 2 + nameLength + 4;
        int idLength = ((body[offset] & 0xff) << 8) | (body[offset + 1] & 0xff);
        return new String(body, offset + 2, idLength, StandardCharsets.UTF_8);
    }

    private static byte[] readBody(DataInputStream in) throws IOException {
        int length = 0;
        int multiplier = 1;
        int digit;
        int count = 0;
        do {
            digit = in.read();
            if (digit < 0) {
                throw new EOFException();
            }
            length += (digit & 0x7f) * multiplier;
            multiplier *= 128;
            if (++count > 4) {
                throw new IOException("bad remaining length");
            }
        } while ((digit & 0x80) != 0);
        byte[] body = new byte[length];
        in.readFully(body);
        return body;
    }

    /** A whole packet: the first byte, the remaining length and the body. */
    private static byte[] packet(int firstByte, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(body.length + 5);
        out.write(firstByte);
        int length = body.length;
        do {
            int digit = length % 128;
            length /= 128;
            out.write(length > 0 ? digit | 0x80 : digit);
        } while (length > 0);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static void writeField(ByteArrayOutputStream out, byte[] value) {
        out.write(value.length >> 8);
        out.write(value.length & 0xff);
        out.write(value, 0, value.length);
    }

    private static byte[] slice(byte[] source, int offset, int length) {
        byte[] result = new byte[Math.max(0, Math.min(length, source.length - offset))];
        System.arraycopy(source, offset, result, 0, result.length);
        return result;
    }

    private static int portFromSetting() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.trim().isEmpty()) {
            return -1;
        }
        String value = host.trim();
        int colon = value.lastIndexOf(':');
        if (colon < 0) {
            return -1;
        }
        String name = value.substring(0, colon);
        if (!"127.0.0.1".equals(name) && !"localhost".equalsIgnoreCase(name)) {
            return -1;
        }
        try {
            int port = Integer.parseInt(value.substring(colon + 1).trim());
            return port > 0 ? port : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** One connected client; writes from the reader and from push() are kept whole. */
    private static final class Client {
        final Socket socket;
        volatile String clientId;

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized boolean write(byte[] bytes) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(bytes);
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /** One PUBLISH as the stand-in received it. */
    public static final class Received {
        /** The topic it was published on. */
        public final String topic;
        /** The payload bytes. */
        public final byte[] payload;
        /** The client id of the session that sent it. */
        public final String clientId;

        Received(String topic, byte[] payload, String clientId) {
            this.topic = topic;
            this.payload = payload;
            this.clientId = clientId;
        }

        @Override
        public String toString() {
            return "PUBLISH " + topic + " (" + payload.length + " bytes) from " + clientId;
        }
    }

    /**
     * Runs the stand-in until the process ends: {@code ChatServerStub [PORT]}. Without PORT it uses
     * the port of "chat.host" or a free one, and prints the address to use as "chat.host".
     */
    public static void main(String[] args) throws Exception {
        ChatServerStub stub = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("chat.host=" + stub.getAddress());
        Thread.currentThread().join();
    }
}
