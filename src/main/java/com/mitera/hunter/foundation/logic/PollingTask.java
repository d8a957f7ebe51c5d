/*
 * Base for repeating HTTP polls that share one background HandlerThread. run calls execute only
 * when the task is enabled and not already running, and onComplete clears the running flag. After
 * an error, scheduleNext posts a what=2 message that reruns the task later, up to getMaxRetries
 * times. A callback reporting that the network is available fires any pending retry at once, and
 * stop disables the task and removes its queued messages.
 */
package com.mitera.hunter.foundation.logic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.mitera.hunter.foundation.http.callback.BaseHttpCallback;
import com.mitera.hunter.foundation.utils.NetworkMonitor;
import com.lordera.http.error.HttpError;
import com.lordera.http.model.BaseData;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PollingTask<T extends BaseData> extends BaseHttpCallback<T> implements Runnable, NetworkMonitor.NetworkStateCallback {

    private static HandlerThread handlerThread;
    private static volatile Handler handler;
    private boolean enabled = true;
    private byte retryCount = 0;
    protected AtomicBoolean running = new AtomicBoolean(false);

    public PollingTask() {
        NetworkMonitor.getInstance().addCallback(this);
    }

    public void restart() {
        retryCount = 0;
        run();
    }

    @Override
    public void run() {
        // compareAndSet blocks a second execute while a request is in flight: a call before
        // release returns without doing anything.
        if (enabled && running.compareAndSet(false, true)) {
            // Drops any pending retry for this task so a direct run does not cause a second
            // request.
            getHandler().removeMessages(2, this);

            execute();
        }
    }

    @Override
    public void onNetworkStateChanged(boolean available, boolean wifi) {
        // Posts an immediate what=2 message only when a retry for this task is already queued, so
        // it runs without waiting for the delay.
        if (enabled && available && getHandler().hasMessages(2, this)) {
            getHandler().sendMessage(Message.obtain(getHandler(), 2, this));
        }
    }

    protected boolean isEnabled() {
        return enabled;
    }

    public void stop() {
        enabled = false;
        getHandler().removeCallbacks(this);
        getHandler().removeMessages(2, this);
    }

    protected void release() {
        running.set(false);
    }

    protected void scheduleNext() {
        // 5 seconds when connected, otherwise one hour (3,600,000 ms).
        long delay = NetworkMonitor.getInstance().isConnected() ? 5 * 1000 : 60 * 60 * 1000;
        getHandler().sendMessageDelayed(Message.obtain(getHandler(), 2, this), delay);
    }

    @Override
    public void handleErrorInChildThread(HttpError httpError) {
        super.handleErrorInChildThread(httpError);

        // Post-increment: with the default maximum of 3, errors seen at counts 0, 1 and 2 schedule
        // retries and the fourth error does not; restart resets the count.
        if (retryCount++ < getMaxRetries()) {
            scheduleNext();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();

        release();
    }

    abstract protected void execute();

    protected byte getMaxRetries() {
        return 3;
    }

    static public Handler getHandler() {
        if (handler == null) {
            synchronized (PollingTask.class) {
                // Double-checked locking on the volatile handler, so the HandlerThread is created
                // and started once for all tasks.
                if (handler == null) {
                    handlerThread = new HandlerThread("BaseHandler");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {

                            // Only what=2 messages carrying a Runnable are acted on; the task
                            // itself is the message object, so its run method is called.
                            if (msg.what == 2 && msg.obj instanceof Runnable) {
                                ((Runnable) msg.obj).run();
                            }
                        }
                    };
                }
            }
        }

        return handler;
    }

}
