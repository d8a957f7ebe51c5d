package message.manager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.utils.DeviceUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.techwolf.lib.tlog.TLog;
import com.lordera.mms.client.ConnectionListener;
import com.lordera.mms.client.MessageReceiver;
import com.lordera.mms.client.MmsClient;
import com.lordera.mms.service.ForegroundChecker;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import message.core.connection.NetworkStateListener;
import message.core.receive.ProtocolReceiver;
import message.core.send.MessageDispatcher;
import message.core.send.MessageTask;
import message.core.send.SendCallback;

/**
 * The app's chat connection. It runs over the message client ({@link MmsClient}), which
 * connects to the chat server of the current address set (HostConfig's chat host, through
 * MmsServerConfig): incoming bytes are parsed into protocol packets for the
 * {@link ProtocolReceiver}, tasks are sent through a {@link MessageDispatcher}, and state changes
 * go to the {@link NetworkStateListener} and the MQTT status transfer.
 * <p>
 * A connection is only made for a logged-in user. When the server cannot be reached, or the
 * connection drops, nothing is thrown: the status becomes 2 and a new attempt is scheduled, after
 * 5 s, then 10, 20 and 40 s, and every 60 s after that, until connected or disconnected on
 * purpose. connect() (network back, login) tries again at once.
 */
public class ConnectionManager implements MessageReceiver, ConnectionListener {
    private static final String TAG = "ConnectionManager";

    /** Not connected. */
    public static final int STATUS_DISCONNECTED = 2;
    /** Connected. */
    public static final int STATUS_CONNECTED = 1;
    /** Connecting. */
    public static final int STATUS_CONNECTING = 3;

    private static final long[] RETRY_DELAYS_SECONDS = {5, 10, 20, 40, 60};

    private static volatile ConnectionManager instance;
    private static volatile boolean initialized;

    private final NetworkStateListener stateListener;
    private final ProtocolReceiver receiver;
    private final MessageDispatcher dispatcher;
    private final boolean debug;
    private final ScheduledExecutorService connectExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "chat-connect");
        thread.setDaemon(true);
        return thread;
    });

    private volatile int status = STATUS_DISCONNECTED;
    /** Whether the connection should be kept up; cleared by disconnect(). */
    private volatile boolean wanted;
    private int retryCount;
    private ScheduledFuture<?> retryFuture;

    private ConnectionManager(NetworkStateListener stateListener, ProtocolReceiver receiver,
                              SendCallback sendCallback, boolean debug) {
        this.stateListener = stateListener;
        this.receiver = receiver;
        this.debug = debug;
        this.dispatcher = new MessageDispatcher(sendCallback, this::isConnected);
    }

    /**
     * Sets up the connection manager once per process and hooks it to the message client and to
     * the app's foreground state. It does not connect: connect() does (at login, when the network
     * comes back).
     */
    public static void init(NetworkStateListener stateListener, ProtocolReceiver receiver,
                            SendCallback sendCallback, boolean debug) {
        ConnectionManager manager;
        synchronized (ConnectionManager.class) {
            if (initialized) {
                return;
            }
            manager = new ConnectionManager(stateListener, receiver, sendCallback, debug);
            instance = manager;
            initialized = true;
        }
        try {
            MmsClient.getInstance().registerReceiver((MessageReceiver) manager);
            MmsClient.getInstance().registerConnectionListener((ConnectionListener) manager);
            ForegroundChecker.addListener(new ForegroundChecker.ForegroundListener() {
                @Override
                public void onForeground() {
                    manager.onAppForeground();
                }

                @Override
                public void onBackground() {
                    manager.onAppBackground();
                }
            });
        } catch (Throwable e) {
            TLog.error(TAG, e, "init");
        }
    }

    /**
     * The instance made by init. Before init a manager without listeners stands in (init then
     * replaces it), so callers never get null.
     */
    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager(null, null, null, false);
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        return status == STATUS_CONNECTED;
    }

    /**
     * @return 1 connected, 3 connecting, 2 not connected
     */
    public int getStatus() {
        return status;
    }

    /**
     * Connects for the logged-in user. Does nothing without a login or while already connected
     * or connecting.
     */
    public void connect() {
        if (!UserManager.isLogin()) {
            TLog.info(TAG, "connect skipped: not logged in");
            return;
        }
        wanted = true;
        connectExecutor.execute(() -> {
            cancelRetry();
            retryCount = 0;
            doConnect();
        });
    }

    /**
     * Connects again for the current identity, as after a role switch: the old session is closed
     * first.
     */
    public void register() {
        if (!UserManager.isLogin()) {
            return;
        }
        wanted = true;
        connectExecutor.execute(() -> {
            cancelRetry();
            retryCount = 0;
            try {
                MmsClient.getInstance().disconnect();
            } catch (Throwable e) {
                TLog.error(TAG, e, "register: disconnect");
            }
            setStatus(STATUS_DISCONNECTED);
            doConnect();
        });
    }

    /**
     * Closes the connection on purpose (logout); no new attempt is made until connect().
     */
    public void disconnect() {
        wanted = false;
        if (stateListener != null && isConnected()) {
            stateListener.onStop();
        }
        connectExecutor.execute(() -> {
            cancelRetry();
            try {
                MmsClient.getInstance().disconnect();
            } catch (Throwable e) {
                TLog.error(TAG, e, "disconnect");
            }
            setStatus(STATUS_DISCONNECTED);
        });
    }

    /**
     * Queues the task for sending. A task that cannot be sent now (not connected) fails through
     * the send callback like any other failed send.
     */
    public void sendMessage(MessageTask task) {
        dispatcher.dispatch(task);
    }

    /** Runs on the connect thread. */
    private void doConnect() {
        if (!wanted || status == STATUS_CONNECTED || status == STATUS_CONNECTING) {
            return;
        }
        setStatus(STATUS_CONNECTING);
        try {
            MmsClient.getInstance().connect(buildDeviceId(), buildSessionKey(), buildTimestampToken());
        } catch (Throwable e) {
            TLog.error(TAG, e, "connect failed");
            setStatus(STATUS_DISCONNECTED);
            scheduleRetry();
        }
    }

    private void scheduleRetry() {
        if (!wanted || !UserManager.isLogin()) {
            return;
        }
        long delay = RETRY_DELAYS_SECONDS[Math.min(retryCount, RETRY_DELAYS_SECONDS.length - 1)];
        retryCount++;
        TLog.info(TAG, "retry %d in %d s", retryCount, delay);
        cancelRetry();
        retryFuture = connectExecutor.schedule(this::doConnect, delay, TimeUnit.SECONDS);
    }

    private void cancelRetry() {
        if (retryFuture != null) {
            retryFuture.cancel(false);
            retryFuture = null;
        }
    }

    private void setStatus(int newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        if (debug) {
            TLog.debug(TAG, "status %d", newStatus);
        }
        if (stateListener != null) {
            try {
                stateListener.onStateChanged(newStatus);
            } catch (Throwable e) {
                TLog.error(TAG, e, "onStateChanged");
            }
        }
        TransferHub.getInstance().getMqttConnectStatusTransfer().notifyObservers(newStatus);
    }

    private void onAppForeground() {
        if (stateListener != null) {
            stateListener.onResume();
        }
        if (wanted && status == STATUS_DISCONNECTED) {
            connect();
        }
    }

    private void onAppBackground() {
        if (stateListener != null) {
            stateListener.onPause();
        }
    }

    @Override
    public void onReceive(byte[] bytes) {
        if (bytes == null || receiver == null) {
            return;
        }
        ChatProtocol.TechwolfChatProtocol protocol;
        try {
            protocol = ChatProtocol.TechwolfChatProtocol.parseFrom(bytes);
        } catch (Throwable e) {
            TLog.error(TAG, e, "bad packet of %d bytes", bytes.length);
            return;
        }
        try {
            receiver.onReceive(protocol);
        } catch (Throwable e) {
            TLog.error(TAG, e, "handling packet type %d", protocol.getType());
        }
    }

    @Override
    public byte[] getPayload() {
        return null;
    }

    @Override
    public void onConnected() {
        connectExecutor.execute(() -> {
            cancelRetry();
            retryCount = 0;
            setStatus(STATUS_CONNECTED);
            // The first presence goes out like on a return to the app: foreground or background.
            if (stateListener != null) {
                if (ForegroundChecker.isForeground()) {
                    stateListener.onResume();
                } else {
                    stateListener.onPause();
                }
            }
        });
    }

    @Override
    public void onConnectionLost() {
        connectExecutor.execute(() -> {
            setStatus(STATUS_DISCONNECTED);
            scheduleRetry();
        });
    }

    @Override
    public void onConnectTimeout() {
        connectExecutor.execute(() -> {
            setStatus(STATUS_DISCONNECTED);
            scheduleRetry();
        });
    }

    @Override
    public void onDisconnected(int errorCode) {
        connectExecutor.execute(() -> {
            setStatus(STATUS_DISCONNECTED);
            // Error code 1 is a refusal by the server (session not accepted): no retry.
            if (errorCode != 1) {
                scheduleRetry();
            }
        });
    }

    /** 16 characters of the hash of the device id (or of the session key without one). */
    static String buildDeviceId() {
        String id = DeviceUtils.getDeviceId(App.getAppContext());
        if (LText.empty(id)) {
            id = buildSessionKey();
        }
        return MD5.convert(String.valueOf(id)).substring(8, 24);
    }

    /** "uid-1-1.3-channel", or null without a login. */
    static String buildSessionKey() {
        long uid = UserManager.getUid();
        if (uid > 0L) {
            return String.format("%d-%s-%s-%s", uid, "1", "1.3", DeviceUtils.getChannel());
        }
        return null;
    }

    /** 16 characters of the hash of token and time, followed by the time; "" without a token. */
    static String buildTimestampToken() {
        String token = UserManager.getToken();
        if (LText.empty(token)) {
            return "";
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        return MD5.convert(token + timestamp).substring(8, 24) + timestamp;
    }
}
