/*
 * Adapts real-time media engine events into the smaller FMBusinessCallback set used by interview
 * screens. Most events are re-posted to the app's main handler before the callback runs, so
 * callers receive them on the main thread. onPeerConnected is the exception and calls back on
 * whatever thread delivered it. Peer events whose room id equals the current user's uid are
 * treated as being about oneself and dropped. selfConnected holds the last known state of the
 * user's own connection and feeds the reconnect report.
 */
package com.mitera.bradelia.module.videointerview;

import android.util.Log;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.renlebex.FMEventListener;
import com.zalsara.lbase.util.LText;

public class FMBusinessListener implements FMEventListener {
    /**
     * Receiver of the translated events, fixed at construction.
     */
    private FMBusinessCallback callback;

    private boolean selfConnected;
    private boolean peerConnected;
    private String peerId;

    public FMBusinessListener(FMBusinessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onServerMessage(final String apiId, final String body) {

    }

    @Override
    public void onSelfJoined() {

    }

    @Override
    public void onPeerJoined(final String roomId) {
        Log.d("FMBusinessImp", "onPeerJoind: " + roomId);
        App.get().getMainHandler().post(() -> handlePeerJoined(roomId));
    }

    private void handlePeerJoined(String roomId) {
        if (LText.equal(roomId, String.valueOf(UserManager.getUid()))) {
            return;
        }
        if (callback != null) {
            callback.onPeerJoined(roomId);
        }
    }

    @Override
    public void onSelfConnected(boolean anotherOnline) {
        Log.d("FMBusinessImp", "onSelfConnected: " + anotherOnline);
        App.get().getMainHandler().post(() -> handleSelfConnected(anotherOnline));
    }

    /**
     * A lost connection with a callback present reports onConnectionLost and leaves selfConnected
     * unchanged. With no callback, or when online, selfConnected takes the new value.
     */
    private void handleSelfConnected(boolean anotherOnline) {
        if (!anotherOnline) {
            if (callback != null) {
                callback.onConnectionLost();
                return;
            }
        }
        selfConnected = anotherOnline;
    }

    @Override
    public void onSelfOffline() {
        Log.d("FMBusinessImp", "onSelfOffline: ");
        App.get().getMainHandler().post(() -> handleSelfOffline());
    }

    private void handleSelfOffline() {
        selfConnected = false;
        checkOffline();
    }

    /**
     * Callers already run on the main thread, but this posts once more, so the report happens on a
     * later turn of the loop after the caller finishes.
     */
    private void checkOffline() {
        Log.d("FMBusinessImp", "checkOffLine: ");
        App.get().getMainHandler().post(() -> reportConnection());
    }

    private void reportConnection() {
        if (callback != null) {
            // Asks for reconnection whenever the user's own side is not marked connected.
            // Peer-offline events also arrive here, so they report true only if selfConnected is
            // false.
            callback.onReconnectState(!selfConnected);
        }
    }

    @Override
    public void onSelfLeaved() {
    }

    @Override
    public void onSelfConnectTimeout() {
        Log.d("FMBusinessImp", "onSelfConnectTimeout: ");
        App.get().getMainHandler().post(() -> notifySelfTimeout());
    }

    private void notifySelfTimeout() {
        if (callback != null) {
            callback.onSelfTimeout();
        }
    }

    @Override
    public void onPeerConnected(String roomId) {
        Log.d("FMBusinessImp", "onPeerConnected: " + roomId);
        // Runs on the engine's calling thread rather than being posted, so these field writes and
        // the callback happen on that thread.
        peerId = roomId;
        peerConnected = true;
        if (callback != null) {
            callback.onPeerConnected(roomId);
        }
    }

    @Override
    public void onPeerOffline(final String roomId) {
        Log.d("FMBusinessImp", "onPeerOffline: " + roomId);
        App.get().getMainHandler().post(() -> handlePeerOffline(roomId));
    }

    private void handlePeerOffline(String roomId) {
        if (LText.equal(roomId, String.valueOf(UserManager.getUid()))) {
            return;
        }
        peerId = roomId;
        peerConnected = false;
        checkOffline();
    }

    @Override
    public void onPeerLeaved(String roomId, int closeCode) {
        Log.d("FMBusinessImp", "onPeerLeaved: " + roomId);
        App.get().getMainHandler().post(() -> notifyPeerLeft());
    }

    private void notifyPeerLeft() {
        if (callback != null) {
            callback.onConnectionLost();
        }
    }

    @Override
    public void onPeerConnectTimeout(final String roomId) {
        Log.d("FMBusinessImp", "onPeerConnectTimeout: " + roomId);
        App.get().getMainHandler().post(() -> handlePeerConnectTimeout(roomId));
    }

    private void handlePeerConnectTimeout(String roomId) {
        // A timeout for another peer is reported to the callback as onSelfTimeout, the same as the
        // user's own timeout.
        if (LText.equal(roomId, String.valueOf(UserManager.getUid()))) {
            return;
        }
        if (callback != null) {
            callback.onSelfTimeout();
        }
    }

    @Override
    public void onPeerAudioProgress(String roomId, int progress) {

    }

    @Override
    public void onRtcError(String code) {
        Log.d("FMBusinessImp", "onRtcError: " + code);
    }

    @Override
    public void onClientStats(String stats, int duration) {

    }

    @Override
    public void onCallStateChanged(int state, String conversationId) {
        Log.d("FMBusinessImp", "onCallStateChanged: ");
        // Only state 2 is acted on, and it is reported as onConnectionLost; other states are only
        // logged.
        if (state == 2) {
            App.get().getMainHandler().post(() -> notifyCallConnected());
        }
    }

    private void notifyCallConnected() {
        callback.onConnectionLost();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    public interface FMBusinessCallback {
        void onPeerConnected(String peerId);

        void onPeerJoined(String peerId);

        void onConnectionLost();

        void onReconnectState(boolean reconnect);

        void onSelfTimeout();
    }
}
