package com.mitera.apm.common.net.analysis;

import com.mitera.apm.common.net.NetEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * @Description: 组合型网络事件监听
 */
public class CompositeNetEventListener extends NetEventListener {
    /**
     * Each child gets every forwarded event after NetEventListener's own handling.
     */
    private final List<EventListener> listeners = new ArrayList<>();

    /**
     * Order is fixed: monitor stats first, then traffic.
     */
    public CompositeNetEventListener() {
        listeners.add(new SysNetMonitorListener());
        listeners.add(new TrafficEventListener());
    }

    /**
     * Only overridden callbacks are forwarded. connectFailed is handled by NetEventListener alone.
     */
    @Override
    public void a(final Call call) {
        super.a(call);
        for (EventListener listener : listeners) {
            listener.a(call);
        }
    }

    @Override
    public void b(Call call) {
        super.b(call);
        for (EventListener listener : listeners) {
            listener.b(call);
        }
    }

    @Override
    public void a(Call call, long bytes) {
        super.a(call, bytes);
        for (EventListener listener : listeners) {
            listener.a(call, bytes);
        }
    }

    /**
     * The parent logs and reports a failed response before the children see it.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        for (EventListener listener : listeners) {
            listener.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void b(Call call, long bytes) {
        super.b(call, bytes);
        for (EventListener listener : listeners) {
            listener.b(call, bytes);
        }
    }

    @Override
    public void c(Call call) {
        super.c(call);
        for (EventListener listener : listeners) {
            listener.c(call);
        }
    }

    /**
     * The parent may report the failure before the children record it.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        for (EventListener listener : listeners) {
            listener.callFailed(call, ioe);
        }
    }
}
