/*
 * Polls the server for the result of a resume sent by email while showing a three-minute
 * countdown, then switches the screen to a success or failure panel. A CheckingCountDownTimer
 * started in initCheckingViews ticks once a second into showRemainingTime, which refreshes the
 * label and, on every tenth second, cancels the previous request and issues a new one through
 * requestUploadResult. handleUploadResult and the timer's own finish drive setState, and the
 * shared state field then decides where the title back button and the hardware back key lead. The
 * three init methods must run before setState(0), since setState touches the layouts and listeners
 * they assign.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.activity.geek.dialog.ResumeGuideDialog;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.CircularProgressBar;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.lang.ref.WeakReference;

import net.bradelia.api.UploadViaEmailResultRequest;
import net.bradelia.api.UploadViaEmailResultResponse;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

public class ResumeUploadCheckingActivity extends BaseActivity {

    private ViewGroup checkingLayout;
    private ViewGroup successLayout;
    private ViewGroup failedLayout;

    private MTextView timeRemaining;    //剩余时间
    private CountDownTimer countDownTimer;
    private AppTitleView titleView;
    private MTextView failedDesc;
    private View.OnClickListener retryClickListener;
    private View.OnClickListener viewResumeClickListener;
    private UploadViaEmailResultRequest resultRequest;

    /**
     * Screen state: 0 while checking, 1 after success, 2 after failure or timeout; onKeyDown reads
     * it to pick the next screen.
     */
    private int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_upload_checking);
        titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.applyDefaultStyle();
        initCheckingViews();
        initSuccessViews();
        initFailedViews();
        setState(0);
    }

    private void initCheckingViews() {
        checkingLayout = findViewById(R.id.checking_layout);
        timeRemaining = findViewById(R.id.time_remaining);
        // Runs 181 seconds rather than 180, so the first tick reports about three minutes and
        // ticks continue down to zero; the timer is cancelled in onDestroy and whenever a final
        // result arrives.
        countDownTimer = new CheckingCountDownTimer(3 * 60 * 1000 + 1000, 1000, this);
        countDownTimer.start();
        MTextView inputEmailDesc = findViewById(R.id.tv_input_email_desc);
        // The EMAIL extra is inserted into an HTML-formatted string resource so that its markup
        // renders in the subtitle.
        inputEmailDesc.setText(Html.fromHtml(getString(R.string.string_upload_resume_checking_subtitle, getIntent().getStringExtra("EMAIL"))));
        CircularProgressBar checkingProgressBar = findViewById(R.id.checking_progress);
        checkingProgressBar.startSpinning();
    }

    private void initSuccessViews() {
        successLayout = findViewById(R.id.success_layout);
        viewResumeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAttachmentResume();
            }
        };
        findViewById(R.id.btn_see_resume).setOnClickListener(viewResumeClickListener);
    }

    /**
     * Request code 7; CLEAR_TOP with SINGLE_TOP reuses an AttachmentResumeActivity already in the
     * task instead of stacking a new one, and the reply screen is asked to finish so it is not
     * left behind.
     */
    private void openAttachmentResume() {
        Intent intent = new Intent(this, AttachmentResumeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityNavigator.startActivityForResult(this, intent, 7);
        EmailUploadAttachmentResumeReplyActivity.finishInstance();
    }

    private void initFailedViews() {
        failedLayout = findViewById(R.id.failed_layout);
        failedDesc = findViewById(R.id.tv_failed_desc);
        retryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEmailUpload();
            }
        };
        findViewById(R.id.btn_resend).setOnClickListener(retryClickListener);
    }

    private void openEmailUpload() {
        Intent intent = new Intent(this, EmailUploadAttachmentResumeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityNavigator.startActivityForResult(this, intent, 7);
        EmailUploadAttachmentResumeReplyActivity.finishInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the success panel goes to the attachment resume, and back from the failure
        // panel returns to the email upload screen. While still checking, it only closes this
        // screen, and in every case the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (state == 1) {
                //直接进到我的附件简历
                openAttachmentResume();
            } else if (state == 2) {
                openEmailUpload();
            }
            ActivityNavigator.finishActivity((Context) this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //显示剩余时间
    private void showRemainingTime(long remainMillis) {
        String timeStr = TimeFormatter.formatDuration(remainMillis);
        timeRemaining.setText(timeStr);

        // Polls when the whole seconds left are a multiple of ten: 170400 ms gives 170 and polls,
        // while 175000 ms gives 175 and does not. Cancelling first keeps at most one result
        // request pending.
        if ((remainMillis / 1000) % 10 == 0) {
            //每十秒轮询一次
            cancelResultRequest();
            requestUploadResult();
        }
    }

    private void cancelResultRequest() {
        if (null != resultRequest) {
            resultRequest.cancelRequest();
        }
    }

    private void onTimeout() {
        // Drops any pending poll before the failure panel is shown.
        cancelResultRequest();
        setState(2);
    }

    private void setFailedDesc(String content) {
        // An empty message keeps the failure text the layout already has.
        if (!LText.empty(content)) {
            failedDesc.setText(content);
        }
    }

    private void setState(int state) {
        this.state = state;
        switch (state) {
            case 0:
                //初始化
                checkingLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                titleView.setDefaultBackAction();
                break;
            case 1:
                //成功
                checkingLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                // In states 1 and 2 the title's back button opens the same screen as that panel's
                // button and as the hardware back key.
                titleView.setBackClickListener(viewResumeClickListener);
                break;
            case 2:
                //失败
                checkingLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                titleView.setBackClickListener(retryClickListener);
                break;
        }
    }

    private void requestUploadResult() {
        resultRequest = new UploadViaEmailResultRequest(new ApiRequestCallback<UploadViaEmailResultResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<UploadViaEmailResultResponse> response) {
                UploadViaEmailResultResponse data = response.data;
                handleUploadResult(data.dialog, data.status);
            }

            @Override
            public void onFailed(HttpError error) {
                // The state is left untouched, so the next tenth-second tick simply polls again.
                T.ss(error.getErrorReason());
            }
        });
        // The upload id comes from the ConfigKeys.dataLong extra and defaults to 0 when it is
        // absent.
        resultRequest.emailResumeId = getIntent().getLongExtra(ConfigKeys.dataLong, 0);
        HttpExecutor.execute(resultRequest);
    }

    private void handleUploadResult(ServerDialogBean dialogBean, int resultStatus) {
        // Status 4 is success and is checked before the null test, so success needs no dialog
        // data. Status 3 is failure and needs the dialog bean for its message. Any other status
        // leaves the screen checking, and polling continues.
        if (resultStatus == 4) {
            //成功了
            ResumeGuideDialog dialog = new ResumeGuideDialog(this);
            dialog.showDialog();
            setState(1);
            // Stopping the timer ends polling and keeps onFinish from later replacing the success
            // panel with the timeout failure.
            cancelTimer();
            return;
        }

        if (null == dialogBean) {
            return;
        }
        if (resultStatus == 3) {
            //失败的处理
            setState(2);
            setFailedDesc(dialogBean.content);
            cancelTimer();
        }
    }

    private void cancelTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * Static and holding only a WeakReference, so the pending timer does not keep a destroyed
     * activity alive; each callback is skipped once the activity has been collected.
     */
    private static class CheckingCountDownTimer extends CountDownTimer {

        private final WeakReference<ResumeUploadCheckingActivity> activityRef;

        public CheckingCountDownTimer(long millisInFuture, long countDownInterval, ResumeUploadCheckingActivity activity) {
            super(millisInFuture, countDownInterval);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityRef.get() != null) {
                //显示剩余时间
                activityRef.get().showRemainingTime(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (activityRef.get() != null) {
                activityRef.get().onTimeout();
            }
        }
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
