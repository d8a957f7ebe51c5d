/*
 * Asks the server whether an uploaded attachment resume can be previewed, and reports the answer
 * through the CheckListener given at construction. checkAttachment copies the url, size and type
 * into one request and executes it. The request's start is passed on as onCheckStart, and success
 * or failure normally ends in onResult.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.attachment;

import android.text.TextUtils;

import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.AttachmentResumeCheckingRequest;
import net.bradelia.api.AttachmentResumeCheckingResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 检测简历是否可预览
 */
public class AttachmentResumeChecker {
    private CheckListener listener;

    public AttachmentResumeChecker(CheckListener listener) {
        this.listener = listener;
    }

    public void checkAttachment(String url, long fileSize, String annexType) {
        L.i("AttachmentResumeCheckRe", "正在检测文件上传路径：" + url);
        AttachmentResumeCheckingRequest request = new AttachmentResumeCheckingRequest(new ApiRequestCallback<AttachmentResumeCheckingResponse>() {
            @Override
            public void onStart() {
                listener.onCheckStart();
            }

            @Override
            public void onSuccess(HttpResponse2<AttachmentResumeCheckingResponse> response) {
                AttachmentResumeCheckingResponse result = response.data;
                // A null payload leads to no onResult call, so the listener hears only
                // onCheckStart for that request.
                if (result != null) {
                    // A preview is reported only when the server allows it and also returns a
                    // non-empty jump URL; a permitted preview without a URL still reports false.
                    if (result.canPreview && !TextUtils.isEmpty(result.jumpURL)) {
                        listener.onResult(true, result.jumpURL);
                    } else {
                        listener.onResult(false, null);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the error reason is shown as a short toast before the listener is
                // told the file cannot be previewed.
                T.ss(error.getErrorReason());
                listener.onResult(false, null);
            }
        });
        // The fields are filled after the callback is built but before execute, so the request is
        // complete when it is sent.
        request.url = url;
        request.fileSize = fileSize;
        request.annexType = annexType;
        HttpExecutor.execute(request);
    }

    public interface CheckListener {
        void onCheckStart();

        void onResult(boolean result, String jumpUrl);
    }
}
