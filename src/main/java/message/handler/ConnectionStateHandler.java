/*
 * Reacts to connection lifecycle callbacks by starting ChatReaderHandler with bit flags built from
 * foreground state, connection state and time since the last pause. onPause records the pause time
 * that onResume later compares against. A state change resets the MessageWatcher baseline and, for
 * state 1, refreshes the user.
 */
package message.handler;

import android.os.SystemClock;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;

import com.lordera.mms.service.ForegroundChecker;

import message.manager.ConnectionManager;
import message.core.SyncMessageManager;
import message.core.connection.NetworkStateListener;
import message.handler.watcher.MessageWatcher;

public class ConnectionStateHandler implements NetworkStateListener {

    private long lastActiveTime = 0;

    @Override
    public void onPause() {
        lastActiveTime = SystemClock.elapsedRealtime();
        // Pause always sets 0x100 (256) and adds 512 in the foreground or 1024 in the background,
        // giving 768 or 1280.
        int flag = 0x100;
        if (ForegroundChecker.isForeground()) {
            flag |= 512;
        } else {
            flag |= 1024;
        }
        ChatReaderHandler.begin(flag);
    }


    @Override
    public void onStateChanged(int state) {
        MessageWatcher.getInstance().resetBaseline();
        if (state == 1) {
            UserManager.refreshUser(App.getAppContext(), true);
        }
    }

    @Override
    public void onResume() {
        if (!ConnectionManager.getInstance().isConnected()) {
            return;
        }
        int flag = 512;
        // more than 20 s since the last pause and nothing pending in the sync manager
        if (SystemClock.elapsedRealtime() - lastActiveTime > 20 * 1000 && !SyncMessageManager.getInstance().hasMessages()) {
            flag |= 256;
        }
        ChatReaderHandler.begin(flag);
    }

    @Override
    public void onStop() {
        if (!ConnectionManager.getInstance().isConnected()) {
            MessageWatcher.getInstance().setEnabled(false);
            return;
        }
        ChatReaderHandler.begin(1024);
        MessageWatcher.getInstance().setEnabled(false);
    }
}
