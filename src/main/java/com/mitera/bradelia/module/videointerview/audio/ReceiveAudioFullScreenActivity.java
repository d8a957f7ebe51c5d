/*
 * Shows a full-screen incoming audio call using the caller details held in the inherited
 * interviewBean. On creation it fills the views, starts ringing and vibration, arms a 95-second
 * timeout on the app's main handler and logs an incoming-call event. Answering goes through a
 * reused click listener and a RECORD_AUDIO permission request, and only a granted request opens
 * AudioActivity. Hanging up and the timeout each send a media status for the room and close the
 * screen. Ringing and vibration pause in onStop, resume in onRestart and are torn down in
 * onCallEnd.
 */
package com.mitera.bradelia.module.videointerview.audio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusSender;
import com.mitera.bradelia.module.videointerview.VibratorHelper;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.video.SingleClickListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.ToastUtils;

public class ReceiveAudioFullScreenActivity extends BaseReceiveAVideoActivity implements View.OnClickListener {

    private MTextView infoView;
    private MTextView nameView;
    private SimpleDraweeView avatarView;
    private SimpleDraweeView backgroundView;
    private View coverView;

    private final VibratorHelper vibratorHelper = new VibratorHelper();
    private SingleClickListener answerClickListener;

    /**
     * The Runnable is kept in a field so that removeCallbacks in cancelTimeout gets the same
     * instance that was posted; a new lambda at cancel time would not match, and the timeout would
     * still fire.
     */
    private Runnable timeoutRunnable = () -> sendTimeoutAndFinish();

    private void sendTimeoutAndFinish() {
        InterviewMediaStatusSender.sendMediaStatus("2", interviewBean.getRoomId());
        finish();
    }

    public static void start(Context context, AVideoInterviewBean invitationBean) {
        Intent intent = new Intent(context, ReceiveAudioFullScreenActivity.class);
        // The bean travels as an Intent extra under this key, so the code that reads it must use
        // the same key.
        intent.putExtra("INTERVIEW_BEAN", invitationBean);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_audio_full_screen);
        initViews();
        bindData();
        // The views are bound before ringing starts, and the timeout is armed only after ringing
        // has begun.
        startRinging();
        startTimeout();
        vibratorHelper.vibrate();
        EventTracker.obtain().action("chat-call-in").param("p", String.valueOf(interviewBean.getFriendId())).param("p2", "1").param("p3", "1").send();
    }

    private void startTimeout() {
        // 95000 ms is 95 seconds. It is posted on the app-wide main handler, not the activity's
        // own, so every exit path (answer, hang-up, call end) must cancel it, or
        // sendTimeoutAndFinish runs later anyway.
        App.get().getMainHandler().postDelayed(timeoutRunnable, 95000);
    }

    private void cancelTimeout() {
        App.get().getMainHandler().removeCallbacks(timeoutRunnable);
    }

    private void initViews() {
        backgroundView = (SimpleDraweeView) findViewById(R.id.mBackground);
        coverView = findViewById(R.id.mCover);
        infoView = (MTextView) findViewById(R.id.mInfo);
        nameView = (MTextView) findViewById(R.id.mName);
        avatarView = (SimpleDraweeView) findViewById(R.id.mAvatar);
        findViewById(R.id.mAnswerCall).setOnClickListener(this);
        findViewById(R.id.mHangUp).setOnClickListener(this);
    }

    private void bindData() {
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
        setupBackgroundView(backgroundView);
        setupBackgroundView(coverView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ringing is paused rather than stopped so that onRestart can resume it when the screen
        // returns.
        pauseRinging();
        vibratorHelper.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resumeRinging();
        vibratorHelper.vibrate();
    }

    @Override
    protected void onCallEnd() {
        super.onCallEnd();
        // Cancelling here stops the pending timeout from sending its status after the call has
        // already ended.
        cancelTimeout();
        stopRinging();
        vibratorHelper.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mAnswerCall) {
            // The listener is created once and then reused, so its state carries over between
            // taps; building a new one on each tap would start it fresh every time.
            if (answerClickListener == null) {
            answerClickListener = new SingleClickListener(new SingleClickListener.ClickCallback() {
                @Override
                public void onClick() {
                    String[] recordAudio = new String[]{Manifest.permission.RECORD_AUDIO};
                    new PermissionHelper(ReceiveAudioFullScreenActivity.this).requestPermissions(recordAudio, (granted, showRationale) -> {
                        // On denial, ringing and the timeout keep running, so the user can tap
                        // again or the call times out.
                        if (granted) {
                            stopRinging();
                            cancelTimeout();
                            AudioActivity.start(ReceiveAudioFullScreenActivity.this, interviewBean, true);
                        } else {
                            ToastUtils.showText(ReceiveAudioFullScreenActivity.this, "没有录音权限");
                        }
                    });
                }
            });
            }
            answerClickListener.onClick(v);
        } else if (v.getId() == R.id.mHangUp) {// 挂断电话
            // The timeout is cancelled first so it cannot later send its own status for a call
            // that was already hung up.
            cancelTimeout();
            ActivityNavigator.finishActivity((Context)this);
            InterviewMediaStatusSender.sendMediaStatus("4", interviewBean.getRoomId());
        }
    }
}
