/*
 * Starts a background-priority HandlerThread and builds an EventDispatcher on its looper. Binding
 * the manager right away queues start-up message 110.
 */
package com.lordera.track.handler;

import android.os.HandlerThread;
import android.os.Process;

import com.lordera.track.ABManager;

public class DispatchThread {

    //Handler Handler Thread = 工作线程 + 消息捕获
    private final HandlerThread thread
            = new HandlerThread(EventDispatcher.class.getCanonicalName(), Process.THREAD_PRIORITY_BACKGROUND);

    private EventDispatcher dispatcher;

    public DispatchThread(ABManager abManager) {
        // The thread has to be started before getLooper, which returns null for a thread that is
        // not alive.
        thread.start();
        dispatcher = new EventDispatcher(thread.getLooper());
        dispatcher.bindCallback(abManager);
    }

    public EventDispatcher getDispatcher() {
        return dispatcher;
    }


}
