/*
 * OkHttp event listener that turns network failures into action_net_error events sent through
 * ApmAnalyzer, and logs each failure it handles. Connection failures are classified by exception
 * type. Non-success responses are reported once headers arrive. Call failures are reported unless
 * the exception's class is one of the three connection error types in the ignore set.
 */
package com.mitera.apm.common.net;

import com.mitera.apm.common.util.Logger;
import com.mitera.apm.event.ApmAnalyzer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Response;

/**
 * @Description: 网络事件监听
 */
public class NetEventListener extends EventListener {
    /**
     * Matched by exact class in callFailed, so a subclass of one of these is not found by contains
     * and is still reported.
     */
    private static final Set<Class<?>> ignoredExceptions = new HashSet<>();
    
    static {
        ignoredExceptions.add(UnknownHostException.class);
        ignoredExceptions.add(SocketTimeoutException.class);
        ignoredExceptions.add(ConnectException.class);
    }
    
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        Logger.e("NetEventListener", "connectFailed() called with: call.request() = [" + call.request() + "], inetSocketAddress = [" + inetSocketAddress + "], proxy = [" + proxy + "], protocol = [" + protocol + "], ioe = [" + ioe + "]");
        
        // Only DNS, connect-timeout and refused-connection errors get a type; any other
        // IOException is logged but not reported. These checks use instanceof, so subclasses also
        // match.
        String type = null;
        if (ioe instanceof UnknownHostException) {
            type = "type_dns_failed";
        } else if (ioe instanceof SocketTimeoutException) {
            type = "type_connect_timeout";
        } else if (ioe instanceof ConnectException) {
            type = "type_connect_failed";
        }
        
        if (type != null) {
            final String url = call.request().url().toString();
            final String address = String.valueOf(inetSocketAddress);
            final String proxyStr = String.valueOf(proxy);
            final String protoStr = String.valueOf(protocol);
            // String.valueOf turns null values, such as a missing cause or proxy, into the text
            // null instead of throwing.
            final String causeStr = String.valueOf(ioe.getCause());
            final String ioeStr = String.valueOf(ioe);
            ApmAnalyzer.create().withActionAndType("action_net_error", type)
                    .addParam("p2", url)
                    .addParam("p3", address)
                    .addParam("p4", proxyStr)
                    .addParam("p5", protoStr)
                    .addParam("p6", causeStr)
                    .addParam("p9", ioeStr)
                    .submit();
        }
    }
    
    /**
     * When response.isSuccessful() is false, reports type_response_failed with the URL and the response text.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        Logger.d("NetEventListener", "responseHeadersEnd() called with: call = [" + call + "], response = [" + response + "]");
        
        if (!response.isSuccessful()) {
            final String url = call.request().url().toString();
            final String respStr = response.toString();
            ApmAnalyzer.create().withActionAndType("action_net_error", "type_response_failed")
                    .addParam("p2", url)
                    .addParam("p3", respStr)
                    .sendEvent();
        }
    }
    
    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        Logger.e("NetEventListener", "callFailed() called with: call.request() = [" + call.request() + "], ioe = [" + ioe + "]");
        
        String type = null;
        // Example: a SocketTimeoutException is skipped here, while a plain IOException is reported
        // as type_call_failed.
        if (!ignoredExceptions.contains(ioe.getClass())) {
            type = "type_call_failed";
        }
        
        if (type != null) {
            final String url = call.request().url().toString();
            final String ioeStr = String.valueOf(ioe);
            ApmAnalyzer.create().withActionAndType("action_net_error", type)
                    .addParam("p2", url)
                    .addParam("p9", ioeStr)
                    .sendEvent();
        }
    }
}
