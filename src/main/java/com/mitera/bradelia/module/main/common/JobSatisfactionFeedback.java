/*
 * Sends a satisfaction feedback request for one job. The public method chosen sets the status: 1
 * for plain feedback or feedback with notes, 2 for unsuitable, 3 for other. Each request shows a
 * progress dialog on start and dismisses it on completion. On failure it shows a toast with the
 * error reason, and only on success does it notify the listener.
 */
package com.mitera.bradelia.module.main.common;

import android.text.TextUtils;

import com.mitera.bradelia.common.BaseView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.JobSatisfactionFeedbackRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class JobSatisfactionFeedback {
    /**
     * Called in the request callbacks without a null check.
     */
    private BaseView progressHost;
    private long jobId;

    public JobSatisfactionFeedback(BaseView progressHost, long jobId) {
        this.progressHost = progressHost;
        this.jobId = jobId;
    }

    public void submitFeedback(FeedbackSuccessListener listener) {
        // Plain feedback sends empty label and notes fields.
        sendFeedback(1, "", "", listener);
    }

    public void submitFeedbackWithNotes(String notes, String msg, FeedbackSuccessListener listener) {
        sendFeedback(1, notes, msg, listener);
    }

    public void submitUnsuitable(String notes, String msg, FeedbackSuccessListener listener) {
        sendFeedback(2, notes, msg, listener);
    }


    public void submitOther(String notes, String msg, FeedbackSuccessListener listener) {
        sendFeedback(3, notes, msg, listener);
    }

    private void sendFeedback(int status, String notes, String msg, FeedbackSuccessListener listener) {
        JobSatisfactionFeedbackRequest request = new JobSatisfactionFeedbackRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                progressHost.showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                if (listener != null) {
                    listener.onFeedbackSuccess();
                }
            }

            @Override
            public void onComplete() {
                progressHost.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });

        request.jobId = jobId;
        request.status = status;

        // The notes parameter fills the request's labels field and msg fills its notes field. Null
        // or empty values become empty strings.
        request.labels = TextUtils.isEmpty(notes) ? "" : notes;
        request.notes = TextUtils.isEmpty(msg) ? "" : msg;

        HttpExecutor.execute(request);
    }

    public interface FeedbackSuccessListener {
        void onFeedbackSuccess();
    }
}
