/*
 * Fans OkHttp call events out to a SysNetMonitorListener and a TrafficEventListener while keeping
 * the error reporting inherited from NetEventListener. Each override first calls super and then
 * forwards the same arguments to the listeners in insertion order.
 */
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
     * Fixed at construction. Events other than the seven overridden here are not forwarded.
     */
    private final List<EventListener> listeners = new ArrayList<>();

    public CompositeNetEventListener() {
        listeners.add(new SysNetMonitorListener());
        listeners.add(new TrafficEventListener());
    }

    @Override
    public void callStart(final Call call) {
        super.callStart(call);
        for (EventListener listener : listeners) {
            listener.callStart(call);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        for (EventListener listener : listeners) {
            listener.requestHeadersStart(call);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long bytes) {
        super.requestBodyEnd(call, bytes);
        for (EventListener listener : listeners) {
            listener.requestBodyEnd(call, bytes);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        // super is NetEventListener, so a non-success response is reported before the listeners
        // see it.
        super.responseHeadersEnd(call, response);
        for (EventListener listener : listeners) {
            listener.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long bytes) {
        super.responseBodyEnd(call, bytes);
        for (EventListener listener : listeners) {
            listener.responseBodyEnd(call, bytes);
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        for (EventListener listener : listeners) {
            listener.callEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // The inherited failure report likewise runs before the listeners are told.
        super.callFailed(call, ioe);
        for (EventListener listener : listeners) {
            listener.callFailed(call, ioe);
        }
    }
}
