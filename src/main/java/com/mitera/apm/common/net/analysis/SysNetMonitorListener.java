/*
 * Collects per-call byte counts, start time and outcome, and folds each finished call into a
 * five-minute statistics row in the local database. callStart records the start and the body
 * events add bytes. callEnd or callFailed then calls updateMonitorRecord, which adds to the newest
 * row. Once that row is older than five minutes, it is reported through ApmAnalyzer, deleted and
 * replaced by a new row. CallStats is never reset, so its values last for the life of the listener
 * instance.
 */
package com.mitera.apm.common.net.analysis;

import com.google.gson.Gson;
import com.mitera.apm.common.storage.ApmDatabaseHolder;
import com.mitera.apm.common.util.Logger;
import com.mitera.apm.event.ApmAnalyzer;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

class SysNetMonitorListener extends EventListener {
    private static final String TAG = SysNetMonitorListener.class.getSimpleName();
    private final CallStats stats = new CallStats();
    
    @Override
    public void callStart(final Call call) {
        super.callStart(call);
        stats.startTime = System.currentTimeMillis();
    }
    
    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
    }
    
    @Override
    public void requestBodyEnd(Call call, long bytes) {
        super.requestBodyEnd(call, bytes);
        stats.requestBytes += bytes;
    }
    
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        // Read in callEnd: a call that ends without ever receiving response headers is reported as
        // a separate event.
        stats.headersReceived = true;
    }
    
    @Override
    public void responseBodyEnd(Call call, long bytes) {
        super.responseBodyEnd(call, bytes);
        stats.responseBytes += bytes;
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // Set true here, but accumulateStats turns it false when the call took more than 30
        // seconds.
        stats.success = true;

        try {
            updateMonitorRecord(stats);
        } catch (Exception e) {
        }
        
        if (!stats.headersReceived) {
            ApmAnalyzer.create()
                    .withAction("action_call_end_on_response_headers_end")
                    .submit();
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        stats.success = false;
        
        try {
            updateMonitorRecord(stats);
        } catch (Exception e) {
        }
    }

    /**
     * Static and synchronized on the class, so concurrent calls from different listener instances
     * read, change and write the newest row one at a time. Without a database session nothing is
     * recorded.
     */
    private static synchronized void updateMonitorRecord(CallStats stats) {
        final ApmDataQuery dataQuery = ApmDatabaseHolder.getInstance().getDaoSession();
        if (dataQuery == null) {
            return;
        }

        List<SysNetMonitorBean> beans = null;

        try {
            // Newest row by time. A query error is only logged and treated as no row.
            beans = dataQuery
                    .getSysNetMonitorBeanDao()
                    .queryBuilder()
                    .orderDesc(SysNetMonitorBeanDao.Properties.timeProperty)
                    .limit(1)
                    .list();
        } catch (Exception e) {
            Logger.d(TAG, e);
        }

        SysNetMonitorBean monitorBean;
        if (beans == null || beans.size() == 0) {
            monitorBean = new SysNetMonitorBean();
        } else {
            monitorBean = beans.get(0);
        }
        
        // Example: a row started at time T is updated by calls until T+300000 ms. The first call
        // after that closes it and opens a new row stamped with the current time.
        if (System.currentTimeMillis() - monitorBean.getTime() > 1000 * 60 * 5) { //5分钟一统计
            // time 0 marks the blank bean. Only a stored window is reported and passed to
            // dataQuery.delete.
            if (monitorBean.getTime() > 0) {
                final String beanJson;
                try {
                    beanJson = new Gson().toJson(monitorBean);
                    if (beanJson != null && !"".equals(beanJson)) {
                        ApmAnalyzer.create()
                                .withActionAndCallback("action_sys_net_monitor", monitorBean::getTime)
                                .addParam("p2", beanJson)
                                .submit();
                    }
                } catch (Exception e) {
                }
                
                // Removes the closed window before the new one is inserted.
                dataQuery.delete(monitorBean);
            }
            
            monitorBean = new SysNetMonitorBean();
            
            monitorBean.setTime(System.currentTimeMillis());

            accumulateStats(monitorBean, stats);

            // insert sets the new row's id through updateKeyAfterInsert, so later calls update
            // this row.
            dataQuery.insert(monitorBean);
        } else {
            
            accumulateStats(monitorBean, stats);

            dataQuery.update(monitorBean);
        }
    }
    
    /**
     * Example: a 2 s call that sent 100 bytes and received 900 adds 1 to count, 1000 to traffic
     * and 2000 ms to requestTime. A 40 s call adds 1 to count and 1 to failCount only, and also
     * sets success to false in stats.
     */
    private static void accumulateStats(SysNetMonitorBean monitorBean, CallStats stats) {
        monitorBean.setCount(monitorBean.getCount() + 1);
        
        if (System.currentTimeMillis() - stats.startTime > 1000 * 30) { //超过30s不统计在内
            stats.success = false;
        }
        
        if (stats.success) {
            monitorBean.setTraffic(monitorBean.getTraffic() + (stats.requestBytes + stats.responseBytes));
        }
        
        if (stats.success) {
            monitorBean.setRequestTraffic(monitorBean.getRequestTraffic() + stats.requestBytes);
        }
        
        if (stats.success) {
            monitorBean.setResponseTraffic(monitorBean.getResponseTraffic() + stats.responseBytes);
        }
        
        if (!stats.success) {
            monitorBean.setFailCount(monitorBean.getFailCount() + 1);
        }
        
        if (stats.success) {
            long requestTime = monitorBean.getRequestTime();
            long duration = System.currentTimeMillis() - stats.startTime;
            // Skips a negative duration, which a clock moved backwards would give.
            if (duration > 0) {
                requestTime += duration;
            }
            monitorBean.setRequestTime(requestTime);
        }
    }

    private static class CallStats implements Serializable {
        private static final long serialVersionUID = 4355571731036767667L;

        long startTime; //请求开始调用时的时间戳

        long requestBytes; //单个请求的发送字节数

        transient boolean headersReceived; //是否收到headers
        
        boolean success; //是否成功
        
        long responseBytes; //单个请求的返回字节数
    }
}
