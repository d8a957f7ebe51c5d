/*
 * Wraps a ReportHandler on the supplied worker looper and a Handler on the main looper. Work goes
 * to the worker by message code, and view changes go back to the main thread.
 */
package com.lordera.track.handler;

import android.os.Handler;
import android.os.Looper;

import com.lordera.track.ABManager;
import com.lordera.track.ScreenDataLoader;
import com.lordera.ab.entity.EchoViewEntity;
import com.lordera.ab.entity.ScreenEntity;
import com.lordera.ab.util.EchoViewRenderer;

public class EventDispatcher {

    private ReportHandler handler;
    private Handler mainHandler;

    public EventDispatcher(Looper looper) {
        handler = new ReportHandler(looper);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Binding must come before message 110, because handling that message calls the callback's
     * onStart.
     */
    public void bindCallback(ABManager manager) {
        handler.bind(this, new ScreenDataLoader(manager));
        this.sendEmpty(110);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void showEchoView(final EchoViewEntity echoViewEntity) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                EchoViewRenderer.show(echoViewEntity);
            }
        });
    }


    public void sendScreen(ScreenEntity entity) {
        if (entity == null) return;
        handler.sendMessage(handler.obtainMessage(2, entity));
    }

    public void sendDelayed(int msg, Object obj) {
        // Every message sent here reaches the worker only after a 200 ms delay.
        handler.sendMessageDelayed(handler.obtainMessage(msg, obj), 200L);
    }

    public void sendEmpty(int msg) {
        handler.sendEmptyMessage(msg);
    }
}
