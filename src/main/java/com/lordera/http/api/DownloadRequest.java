package com.lordera.http.api;

import com.lordera.http.HttpExecutor;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.request.DownloadCallback;
import com.lordera.http.request.MainExecutor;
import com.lordera.http.request.callback.DownloadHandler;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Downloads url into the file fileName in the folder filePath; DownloadHandler saves it and
 * reports progress, success and failure to the callback on the main thread.
 */
public abstract class DownloadRequest {

    private final String url;
    private final String filePath;
    private final String fileName;
    private final DownloadCallback callback;
    private volatile Call call;

    public DownloadRequest(String url, String filePath, String fileName, DownloadCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.callback = callback;
    }

    /** Headers sent with the download. */
    public abstract RequestHeaders createHeaders();

    public String getUrl() {
        return url;
    }

    /** Sends the GET on the shared client; callback.start runs on the main thread first. */
    public void start() {
        Request.Builder builder = new Request.Builder().url(url).get();
        RequestHeaders headers = createHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (callback != null) {
            MainExecutor.getInstance().post(() -> callback.start(url));
        }
        Call newCall = HttpExecutor.getClient().newCall(builder.build());
        call = newCall;
        HttpExecutor.track(newCall);
        newCall.enqueue(new DownloadHandler(url, filePath, fileName, callback));
    }

    public void cancelRequest() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
