package message.handler.watcher;

import android.os.Message;
import android.os.SystemClock;

import com.lordera.mms.utils.TWLException;
import com.lordera.mms.utils.TWLExceptionReporter;
import com.lordera.mms.utils.TWLHandler;
import com.lordera.mms.utils.TWLLog;

import java.util.ArrayList;

import message.core.SyncMessageManager;

/**
 * 消息监视器，用于监控发送消息、接受消息是否成功
 * <p>
 * 添加消息 {@link #addTask(long)}
 * 删除消息 {@link #removeTask(long, boolean)}
 */
public class MessageWatcher extends TWLHandler.BaseHandler {
    private final static String WHAT_TAG = "MessageWatcher";
    /**
     * Eager singleton. Messages are handled on TWLHandler's looper, not on the caller's thread.
     */
    private static MessageWatcher sInstance = new MessageWatcher();
    private final int what = 0x39b;
    /**
     * Guarded by LOCK, because callers and the handler thread both change it.
     */
    private ArrayList<Long> mAddIds = new ArrayList<>(2);
    private final Object LOCK = new Object();
    private long mLastResetTime = 0;

    public static MessageWatcher getInstance() {
        return sInstance;
    }

    private MessageWatcher() {
        super(TWLHandler.getLooper());
    }

    /**
     * Watches the id; an error is reported if it is still pending after 720 s.
     */
    public void addTask(final long time) {
        // the same Long instance is stored and posted, so removeMessages can match it
        Long id = time;
        synchronized (LOCK) {
            mAddIds.add(id);
        }
        TWLLog.debug(WHAT_TAG, "addTask() called with: id = [%d]", time);
        Message msg = obtainMessage(what, id);
        // 720 * 1000 = 720000 ms, which is 12 minutes.
        sendMessageDelayed(msg, 720 * 1000);
    }


    /**
     * Same as removeTask with remove set to false.
     */
    public void cancelTask(long time) {
        removeTask(time, false);
    }


    public void removeTask(final long time, final boolean remove) {
        synchronized (LOCK) {
            // The search matches by value and finds the first entry. A duplicate id leaves its
            // later entry and message in place.
            int index = mAddIds.indexOf(time);
            if (index != -1) {
                TWLLog.debug(WHAT_TAG, "removeTask() called, in mAddIds id = [%d], index = [%d]"
                        , time, index);
                // remove returns the stored instance, which is the one its message carries, so
                // removeMessages can match it by identity.
                removeMessages(what, mAddIds.remove(index));
            } else {
                TWLLog.debug(WHAT_TAG, "removeTask() called, not in mAddIds id = [%d]", time);
            }
        }
    }

    public void onExpired(final long time) {

    }

    public void setEnabled(final boolean enabled) {

    }


    public void resetBaseline() {
        // This is wall-clock milliseconds, and handleMessage compares ids directly against it.
        mLastResetTime = System.currentTimeMillis();
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case what:
                synchronized (LOCK) {
                    //if the msg is not in MessageWatcher, will not execute the below logic;
                    final Long tempId = (Long) msg.obj;
                    // tempId is a Long, so remove(Object) runs, not remove(int index). It returns
                    // false when removeTask already took the id.
                    boolean contains = mAddIds.remove(tempId);
                    if (!contains) {
                        return;
                    }
                    // ids older than the last reset are not reported
                    if (tempId < mLastResetTime) {
                        return;
                    }
                    // the message was delivered more than 2 min late, so the timing is not reliable
                    if ((SystemClock.uptimeMillis() - msg.getWhen()) > 2 * 60 * 1000) {
                        return;
                    }
                    // messages still pending in the sync manager may yet remove the id
                    if (SyncMessageManager.getInstance().hasMessages()) {
                        TWLLog.info(WHAT_TAG, "SyncMessageManager has messages");
                        return;
                    }
                    // Reported only when the id was still watched, not older than the reset,
                    // delivered on time and not awaiting sync.
                    TWLExceptionReporter.report(
                            new TWLException(11111, new Exception("Receive server id error! temp id = [" + tempId + "]")));
                    break;
                }
        }
    }
}
