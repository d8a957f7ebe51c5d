/*
 * Shows an interview-feedback prompt on the main thread and sends the employer's answer to the
 * server. Without an option it lists two answers and sends the tapped position plus one. With an
 * option it asks for confirmation and sends that option's id. The request records which form was
 * used. Only a successful reply reaches the listener, and a failure shows the server's reason as a
 * toast.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossSendInterviewFeedbackRequest;
import net.bradelia.api.BossSendInterviewFeedbackResponse;
import net.bradelia.api.bean.OptionsBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Asks the employer how an interview went and sends the answer. Made with an interview only, it
 * offers the two answers (1 the candidate came, 2 the candidate did not come); made with the
 * option the employer tapped, it asks to confirm that option. It opens as soon as it is made
 * (once the caller has set it up).
 */
public class InterviewInviteDialog {
    /** Told when the answer was sent. */
    public interface OnOptionSelectedListener {
        void onOptionSelected(long interviewId, OptionsBean option);
    }

    /**
     * Order matters here: the tapped position plus one is the feedback code sent, so index 0 sends
     * 1 and index 1 sends 2.
     */
    private static final String[] ANSWERS = {"牛人已到场面试", "牛人未到场"};

    private final Activity activity;
    private final long interviewId;
    /**
     * Null for the two-answer form, and it is also handed back to the listener, so that form
     * reports a null option.
     */
    private final OptionsBean option;
    private OnOptionSelectedListener listener;

    public InterviewInviteDialog(Activity activity, long interviewId) {
        this(activity, interviewId, null, 0);
    }

    /** @param questionId the question the option answers */
    public InterviewInviteDialog(Activity activity, long interviewId, OptionsBean option, int questionId) {
        this.activity = activity;
        this.interviewId = interviewId;
        this.option = option;
        // Showing is posted to the main looper instead of done here, so a listener set right after
        // construction is in place before the user can answer. The dialog also opens on the main
        // thread even when built on another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    private void show() {
        // The post runs later, so the activity may have closed in the meantime; then nothing is
        // shown and nothing is sent.
        if (activity == null || activity.isFinishing()) return;
        if (option == null) {
            // Choosing the later button only closes the list; no feedback is sent and the listener
            // is not called.
            new AlertDialog.Builder(activity)
                    .setTitle("面试结果如何？")
                    .setItems(ANSWERS, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            send(which + 1);
                        }
                    })
                    .setNegativeButton("稍后反馈", null)
                    .show();
        } else {
            new DialogUtils.DialogBuilder(activity)
                    .setDoubleButton()
                    .setTitle("面试反馈")
                    .setDesc("确定选择「" + option.buttonName + "」？")
                    .setNegativeAction("取消")
                    .setPositiveAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The option's long id is narrowed to int and sent as the feedback
                            // code.
                            send((int) option.getOptionId());
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Sends one feedback code for this interview. The listener field is read only when the reply
     * arrives, so it may be set any time before then.
     */
    private void send(int feedback) {
        BossSendInterviewFeedbackRequest request = new BossSendInterviewFeedbackRequest(
                new ApiRequestCallback<BossSendInterviewFeedbackResponse>() {
                    @Override
                    public void onSuccess(HttpResponse2<BossSendInterviewFeedbackResponse> response) {
                        if (listener != null) listener.onOptionSelected(interviewId, option);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // A failure never calls the listener, and the toast appears only when an
                        // error object is given.
                        if (error != null) {
                            Toast.makeText(activity, error.getErrorReason(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        request.interviewId = interviewId;
        request.feedback = feedback;
        // True only for the two-answer form, so the request marks which prompt produced the code.
        request.first = option == null;
        HttpExecutor.execute(request);
    }
}
