/*
 * Shows an incoming audio call as a full screen, with the same answer, hang-up and timeout flow as
 * the dialog screen. It also sets up a background image and a cover view through
 * setupBackgroundView. onCreate binds the caller data, starts ringing, posts a 95-second timeout
 * on the main handler, vibrates and logs the call-in event. Answering requests RECORD_AUDIO and,
 * on grant, opens HAudioActivity. Hanging up sends status "4" and the timeout sends status "2".
 * Ringing and vibration follow onStop and onRestart rather than onPause and onResume.
 */
package com.mitera.hunter.component.videointerview;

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
    private MTextView nameView;
    private MTextView infoView;
    private SimpleDraweeView avatarView;
    private SimpleDraweeView backgroundView;
    private View coverView;

    private final VibratorHelper videoCallHelper = new VibratorHelper();
    private SingleClickListener answerClickListener;

    /**
     * Kept as a single instance so that removeCallbacks in cancelTimeout finds the exact Runnable
     * posted in startTimeout.
     */
    private Runnable timeoutTask = this::onTimeout;

    private void onTimeout() {
        InterviewMediaStatusSender.sendMediaStatus("2", interviewBean.getRoomId());
        finish();
    }

    /**
     * Uses plain startActivity, without the animation mode that the dialog variant passes.
     */
    public static void start(Context context, AVideoInterviewBean videoInterviewBean) {
        Intent intent = new Intent(context, ReceiveAudioFullScreenActivity.class);
        intent.putExtra("INTERVIEW_BEAN", videoInterviewBean);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_audio_full_screen);
        initViews();
        bindData();
        startRinging();
        startTimeout();
        videoCallHelper.vibrate();
        // p2 "1" marks this full-screen entry in the event, against "2" for the dialog screen.
        EventTracker.obtain()
                .action("chat-call-in")
                .param("p", String.valueOf(interviewBean.getFriendId()))
                .param("p2", "1")
                .param("p3", "1")
                .send();
    }

    // Gives up on the incoming call if it is not answered within 95 seconds
    private void startTimeout() {
        App.get().getMainHandler().postDelayed(timeoutTask, 95000L);
    }

    private void cancelTimeout() {
        App.get().getMainHandler().removeCallbacks(timeoutTask);
    }

    private void initViews() {
        backgroundView = findViewById(R.id.mBackground);
        coverView = findViewById(R.id.mCover);
        infoView = findViewById(R.id.mInfo);
        nameView = findViewById(R.id.mName);
        avatarView = findViewById(R.id.mAvatar);

        findViewById(R.id.mAnswerCall).setOnClickListener(this);
        findViewById(R.id.mHangUp).setOnClickListener(this);
    }

    private void bindData() {
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
        // The background image and the cover view both go through the same base-class setup, one
        // after the other, after the avatar is bound.
        setupBackgroundView(backgroundView);
        setupBackgroundView(coverView);
    }


    /**
     * Because this uses onStop rather than onPause, a window that only partly covers the screen,
     * such as a system dialog, pauses the activity without silencing it. Only full concealment
     * stops the sound.
     */
    @Override
    protected void onStop() {
        super.onStop();
        pauseRinging();
        // Ringing and vibration stop when the activity is stopped and resume in onRestart.
        videoCallHelper.cancel();
    }

    /**
     * onRestart runs only after onStop, so the first ring always comes from onCreate. This method
     * only restores what onStop paused.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        resumeRinging();
        videoCallHelper.vibrate();
    }

    /**
     * Removing the timeout before super means the status "2" send cannot run after the screen has
     * been destroyed by any route.
     */
    @Override
    protected void onDestroy() {
        cancelTimeout();
        super.onDestroy();
    }

    /**
     * After the base handling, stops the timeout, ringing and vibration that onCreate started.
     */
    @Override
    protected void onCallEnd() {
        super.onCallEnd();
        cancelTimeout();
        stopRinging();
        videoCallHelper.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mAnswerCall:
                // Built on the first answer tap and kept, so the same SingleClickListener handles
                // every later tap.
                if (answerClickListener == null) {
                answerClickListener = new SingleClickListener(new SingleClickListener.ClickCallback() {
                    @Override
                    public void onClick() {
                        new PermissionHelper(ReceiveAudioFullScreenActivity.this)
                                .request(new String[]{Manifest.permission.RECORD_AUDIO}, (granted, denied) ->
                                        handlePermissionResult(granted, denied));
                    }

                    // Only isGranted decides the outcome. Otherwise the call keeps ringing and a
                    // toast reports that recording permission is missing.
                    private void handlePermissionResult(boolean isGranted, boolean isDenied) {
                        if (isGranted) {
                            stopRinging();
                            cancelTimeout();
                            HAudioActivity.start(ReceiveAudioFullScreenActivity.this, interviewBean, true);
                        } else {
                            ToastUtils.showText(ReceiveAudioFullScreenActivity.this, "没有录音权限");
                        }
                    }
                });
                }
                answerClickListener.onClick(v);
                break;
            // Here the finish is requested before status "4" is sent, the reverse of the dialog
            // screen. Both steps run in the same click, so the send still happens.
            case R.id.mHangUp:
                cancelTimeout();
                ActivityNavigator.finishActivity(ReceiveAudioFullScreenActivity.this);
                InterviewMediaStatusSender.sendMediaStatus("4", interviewBean.getRoomId());
                break;
        }
    }
}
