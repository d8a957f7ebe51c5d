/*
 * Eagerly created singleton that sends each event string as a TwlEventPushRequest and forwards
 * only success or failure to one shared EventCallback, with no result data.
 */
package com.lordera.analysis.network.java;

import com.lordera.analysis.network.EventCallback;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

/**
 * 事件上报
 */
public class TwlEventReporter {
    /**
     * One listener serves all reports: setCallback replaces it, and a report already in flight
     * notifies whichever callback is set when its response arrives.
     */
    private EventCallback callback;


    public static TwlEventReporter getInstance() {
        return instance;
    }

    /**
     * Created when the class initializes, before any static method runs, so getInstance never
     * returns null.
     */
    private static TwlEventReporter instance = new TwlEventReporter();

    private TwlEventReporter() {

    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }


    public void reportEvent(String eventJson) {

        TwlEventPushRequest request = new TwlEventPushRequest(new ApiRequestCallback<TwlEventPushResponse>() {
            @Override
            public void onSuccess(HttpResponse2<TwlEventPushResponse> rsp) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
        request.event = eventJson;
        HttpExecutor.execute(request);
    }
}
