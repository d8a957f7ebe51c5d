/*
 * Connects the MmsClient long connection to the app. It registers itself as receiver and
 * connection listener at construction, hands every received byte array to a MessageParser, and
 * publishes connection state as a Byte LiveData: 1 connected, 2 lost or disconnected, 3 timeout.
 * After each connect, and whenever the app moves between foreground and background, it sends a
 * presence message built from the ConnectCallback's retry delays. onConnectReady is called once
 * that send succeeds. The static builders produce the device id, session key and timestamp token
 * passed to MmsClient.connect.
 */
package com.mitera.hunter.foundation.logic;

import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.hunter.foundation.logic.message.MessageEncoder;
import com.mitera.hunter.foundation.logic.message.MessageParser;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.Account;
import com.lordera.app.AppGlobals;
import com.lordera.mms.client.ConnectionListener;
import com.lordera.mms.client.MessageReceiver;
import com.lordera.mms.client.MmsClient;
import com.lordera.mms.client.SendCallback;
import com.lordera.mms.service.ForegroundChecker;

public class ConnectController implements MessageReceiver, ConnectionListener {
    private MessageParser dataHandler;
    private MutableLiveData<Byte> statusData;
    /**
     * elapsedRealtime of the last onConnected that sent presence, used to drop repeats that arrive
     * within 10 ms.
     */
    private long lastConnectTime = 0;
    /**
     * Presence is only sent while this is non-null, so nothing happens on foreground changes or
     * connects until setListener is called.
     */
    private ConnectCallback listener;

    public void setListener(ConnectCallback listener) {
        this.listener = listener;
    }

    public interface ConnectCallback {
        void onConnectReady();

        /**
         * Receives the presence type (512 foreground or 1024 background, with 0x100 added when
         * sent from onConnected) and returns the delays encoded into the presence message.
         */
        long[] getRetryDelays(int mode);

        void onConnectLost();
    }

    public ConnectController() {
        dataHandler = new MessageParser();
        statusData = new MutableLiveData<>();

        MmsClient.getInstance().registerReceiver((MessageReceiver) this);
        MmsClient.getInstance().registerConnectionListener((ConnectionListener) this);
        ForegroundChecker.addListener(new ForegroundChecker.ForegroundListener() {
            @Override
            public void onForeground() {
                if (listener != null) {
                    requestConnect(listener, 512);
                }
            }

            @Override
            public void onBackground() {
                if (listener != null) {
                    requestConnect(listener, 1024);
                }
            }
        });
    }

    /**
     * onConnectReady runs only when the send succeeds; a failure is only logged and there is no
     * retry here.
     */
    private void requestConnect(ConnectCallback callback, int type) {
        long[] retryDelays = callback.getRetryDelays(type);
        MmsClient.getInstance().send(
            MessageEncoder.encodePresence(type, retryDelays)
            , new SendCallback() {
                @Override
                public void onSuccess() {
                    TLog.debug("ConnectControler", "onSuccess() called");
                    callback.onConnectReady();
                }

                @Override
                public void onFailure() {
                    Log.e("ConnectControler", "onFailure: ");
                }
            }
            , false);
    }

    public LiveData<Byte> getStatus() {
        return statusData;
    }

    public void connect() {
        try {
            String deviceId = buildDeviceId();
            String sessionKey = buildSessionKey();
            String timestampToken = buildTimestampToken();
            // All three values are rebuilt on every call, so the timestamp token always carries
            // the current time; any exception is printed and swallowed.
            MmsClient.getInstance().connect(deviceId, sessionKey, timestampToken);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public MessageParser getDataHandler() {
        return dataHandler;
    }

    public void disconnect() {
        MmsClient.getInstance().disconnect();
    }

    @Override
    public void onReceive(byte[] bytes) {
        dataHandler.onReceive(bytes);
    }

    @Override
    public byte[] getPayload() {
        return null;
    }

    //连接成功
    @Override
    public void onConnected() {
        // postValue can be called from any thread and delivers the value to observers later on the
        // main thread.
        statusData.postValue((byte) 1);
        long currentRealtime = SystemClock.elapsedRealtime();
        ConnectCallback tmp = listener;
        // listener is read once into tmp so the null check and the call use the same object; with
        // a last connect at 1000 ms, a second one at 1005 ms is skipped.
        if (tmp != null && currentRealtime - lastConnectTime > 10) {
            lastConnectTime = currentRealtime;
            int type;
            if (ForegroundChecker.isForeground()) {
                // 0x100 is added to the base type: 512 | 0x100 = 768 in the foreground, 1024 |
                // 0x100 = 1280 in the background.
                type = 512 | 0x100;
            } else {
                type = 1024 | 0x100;
            }
            requestConnect(tmp, type);
        }
    }

    //连接丢失
    @Override
    public void onConnectionLost() {
        statusData.postValue((byte) 2);
        ConnectCallback tmp = listener;
        if (tmp != null) {
            tmp.onConnectLost();
        }
    }

    //连接超时
    @Override
    public void onConnectTimeout() {
        statusData.postValue((byte) 3);
    }

    @Override
    public void onDisconnected(int errorCode) {
        statusData.postValue((byte) 2);
        // Only error code 1 shuts the service down through ServiceManager; any other code just
        // updates the status.
        if (errorCode == 1) {
            ServiceManager.getInstance().shutdownInternal(true);
        }
    }

    public static String buildDeviceId() {
        String id = DeviceUtils.getDeviceId(App.get().getApplicationContext());
        if (LText.empty(id)) {
            id = buildSessionKey();
        }
        // substring(8, 24) keeps 16 characters of the digest.
        return MD5.convert(id).substring(8, 24);
    }

    public static String buildSessionKey() {
        long uid = AppGlobals.getAccountUid();
        // Returns null when the account uid is zero or negative.
        if (uid > 0L) {
            String endPoint = "1";
            String version = "1.3";
            String channel = DeviceUtils.getChannel();
            // For example, uid 42 with channel "x" gives "42-1-1.3-x".
            return String.format("%d-%s-%s-%s", uid, endPoint, version, channel);
        }
        return null;
    }

    /**
     * 根据token和当前时间戳生成MD5，取其第8到24位，再拼接上时间戳
     */
    public static String buildTimestampToken() {
        Account account = AppGlobals.getAccount();
        if (account == null) {
            return "";
        }
        String token = account.getToken();
        if (LText.empty(token)) {
            return "";
        }
        // The result is 16 digest characters of token plus timestamp, followed by the timestamp's
        // millisecond digits, so the receiver can read back the time used.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String md5 = MD5.convert(token + timestamp).substring(8, 24);
        return md5 + timestamp;
    }
}
