/*
 * Checks every local path, then sends all files in one multi-file request and reports the server
 * urls joined by commas. Success needs at least as many non-empty urls as files, e.g. 3 files with
 * urls [a, "", b] keep only a and b, so the upload fails. The local paths are joined the same way
 * so the caller can match urls to paths by position.
 */
package com.mitera.bradelia.get.helper;

import android.text.TextUtils;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.config.AppConfig2;

import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the images of a post in one request and hands back their server urls, comma separated
 * in the order of the local paths (also handed back, comma separated).
 */
public class ImageUploadTask {

    /** Result of the upload; runs on the main thread. */
    public interface Listener {
        void onSuccess(String imageUrls, String localPaths);

        void onFailed(String error);
    }

    private final List<String> paths;
    private final Listener listener;

    public ImageUploadTask(List<String> paths, Listener listener) {
        // Copies the list so later changes to the caller's list do not affect the upload; null
        // becomes an empty list.
        this.paths = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
        this.listener = listener;
    }

    /** Starts the upload; a missing file fails it before any request is sent. */
    public void execute() {
        final List<File> files = new ArrayList<>();
        // A null or missing path stops the task with a failure before any request is sent; with no
        // paths the request carries no files, and a success then gives two empty strings.
        for (String path : paths) {
            File file = path == null ? null : new File(path);
            if (file == null || !file.exists()) {
                listener.onFailed("文件错误，请重新选择");
                return;
            }
            files.add(file);
        }
        MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
                MultiFileUploadResponse result = response.data;
                List<String> urls = new ArrayList<>();
                if (result != null && result.urlList != null) {
                    for (ImageUrlBean bean : result.urlList) {
                        if (bean != null && !TextUtils.isEmpty(bean.url)) {
                            urls.add(bean.url);
                        }
                    }
                }
                // Extra urls beyond the file count are not dropped; all of them are joined.
                if (urls.size() < files.size()) {
                    listener.onFailed("图片上传失败");
                    return;
                }
                listener.onSuccess(TextUtils.join(",", urls), TextUtils.join(",", paths));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // Network or server failures pass only the error's reason text to the listener.
                listener.onFailed(error.getErrorReason());
            }
        }, AppConfig2.URL_FILE_UPLOAD);
        request.file_list.addAll(files);
        HttpExecutor.execute(request);
    }
}
