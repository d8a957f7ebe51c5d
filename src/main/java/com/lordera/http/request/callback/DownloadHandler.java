/*
 * OkHttp callback that streams a download body into directory/fileName. It reports throttled
 * progress, success or failure to a DownloadCallback through MainExecutor on the main thread.
 * onResponse runs saveFile, which calls updateProgress for each chunk. A network error, a non-2xx
 * status or an IO error all end in fail with the same message.
 */
package com.lordera.http.request.callback;

import com.lordera.http.error.DownloadException;
import com.lordera.http.error.HttpError;
import com.lordera.http.request.DownloadCallback;
import com.lordera.http.request.MainExecutor;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 文件下载处理
 */
public class DownloadHandler implements Callback {
    DownloadCallback callback;
    String url;
    String directory;//地址
    String fileName;
    /**
     * Last fraction reported. saveFile resets it, so one handler instance serves one call at a
     * time.
     */
    float progress = 0f;

    public DownloadHandler(String url, String directory, String fileName, DownloadCallback callback) {
        this.url = url;
        this.fileName = fileName;
        this.directory = directory;
        this.callback = callback;

    }

    @Override
    public void onFailure(Call call, IOException e) {

        notifyFail(new HttpError(HttpError.CODE_LOCAL, "文件下载失败，请稍后重试", e));
    }

    private void notifyFail(HttpError error) {
        if (callback != null) {
            MainExecutor.getInstance().post(() -> callback.fail(url, error));
        }
    }

    private void notifySuccess(File file) {
        if (callback != null) {
            MainExecutor.getInstance().post(() -> callback.success(url, file));
        }
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {

        try {
            // A non-2xx status closes the response and throws, and the catch below turns that into
            // fail.
            if (!response.isSuccessful()) {
                response.close();
                throw new DownloadException();
            }
            File file = saveFile(response);
            notifySuccess(file);

        } catch (Exception e) {
            notifyFail(new HttpError(HttpError.CODE_LOCAL, "文件下载失败，请稍后重试", e));
        }


    }

    private File saveFile(Response response) throws DownloadException {

        File file;

        progress = 0f;

        byte[] buf = new byte[4096];
        int len = 0;

        // 储存下载文件的目录
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // When the length is unknown, contentLength is -1. Every ratio is then negative and no
            // progress is posted.
            long total = (response.body().contentLength());
            final BufferedSource source = response.body().source();
            long current = 0;
            file = new File(directory, fileName);
            // Any existing file is deleted first, so the download replaces it rather than
            // appending.
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            final BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                while ((len = source.read(buf)) != -1) {
                    current += len;
                    sink.write(buf, 0, len);
                    updateProgress(current, total);
                }
            } finally {
                // Closing in finally flushes buffered bytes and releases the file even when a read
                // or write fails.
                sink.close();
            }
            source.close();
            return file;
        } catch (IOException e) {
            // IO errors become DownloadException, which onResponse reports through notifyFail.
            throw new DownloadException();
        } finally {
            // The body is closed on every path, including after the source has already been
            // closed.
            if (response.body() != null) {
                response.body().close();
            }

        }
    }


    private void updateProgress(long current, long total) {
        if (callback != null) {
            float status = current * 1.0f / total;
            // Progress is posted when it rose more than 0.1 since the last report, or when it is
            // exactly complete. For example, with total 100000 and 4096-byte chunks, 0.08 is
            // skipped and 0.12 is posted. Since current equals total on the last chunk, 1.0 is
            // always sent for a known length.
            if ((status - progress > 0.1) || (status == 1)) {
                MainExecutor.getInstance().post(() -> callback.onProgress(url, status));
                progress = status;


            }
        }
    }
}
