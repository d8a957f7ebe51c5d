// Stand-in for WeBank's HTTP client (com.webank.mbank.wehttp, not served by Maven Central): one
// request and the callback of its result.
package com.webank.mbank.wehttp;

import java.io.IOException;

/** A request made through WeOkHttp. */
public class WeReq {

    private final String url;
    private volatile boolean canceled;

    public WeReq(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Steps of a request: onStart, then onSuccess or onFailed, then onFinish. */
    public interface WeCallback<T> {

        default void onStart(WeReq request) {
        }

        void onSuccess(WeReq request, T result);

        void onFailed(WeReq request, int code, int subcode, String message, IOException e);

        default void onFinish() {
        }
    }
}
