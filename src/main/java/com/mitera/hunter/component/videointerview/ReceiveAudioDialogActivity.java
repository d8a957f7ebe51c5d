/*
 * Shows an incoming audio call as a dialog-style screen, started through start with the call bean
 * under the INTERVIEW_BEAN extra. On creation it shows the caller's name, info and avatar, posts a
 * 95-second timeout on the shared main handler, starts ringing and vibration, and sends a tracking
 * event. Answering asks for the microphone permission and, if it is granted, stops ringing,
 * cancels the timeout and opens HAudioActivity. Hanging up and the timeout each send a media
 * status for the room and close the screen, and onDestroy removes the pending timeout so it cannot
 * fire after the screen is gone.
 */
package com.mitera.hunter.component.videointerview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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

public class ReceiveAudioDialogActivity extends BaseReceiveAVideoActivity implements View.OnClickListener {

    private MTextView nameView;
    private MTextView infoView;
    private SimpleDraweeView avatarView;

    private final VibratorHelper videoCallHelper = new VibratorHelper();
    private SingleClickListener answerClickListener;

    /**
     * Kept in a field so that the Runnable posted in startTimeout is the same instance that
     * cancelTimeout removes. removeCallbacks matches by identity, so a new method reference would
     * not cancel the pending post.
     */
    private Runnable timeoutTask = this::onTimeout;

    /**
     * Runs on the main handler 95 seconds after onCreate unless it has been cancelled. It sends
     * status "2" for the room and then closes the screen.
     */
    private void onTimeout() {
        InterviewMediaStatusSender.sendMediaStatus("2", interviewBean.getRoomId());
        finish();
    }

    /**
     * Passes start mode 0 to startActivityWithAnim, while the full-screen variant uses plain
     * startActivity.
     */
    public static void start(Context context, AVideoInterviewBean videoInterviewBean) {
        Intent intent = new Intent(context, ReceiveAudioDialogActivity.class);
        intent.putExtra("INTERVIEW_BEAN", videoInterviewBean);
        ActivityNavigator.startActivityWithAnim(context, intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_audio_dialog);
        initViews();
        bindData();
        startTimeout();
        startRinging();
        videoCallHelper.vibrate();

        // p2 is "2" here and "1" in the full-screen variant, so the event tells the two
        // incoming-call screens apart. p3 is "1" in both.
        EventTracker.obtain()
                .action("chat-call-in")
                .param("p", String.valueOf(interviewBean.getFriendId()))
                .param("p2", "2")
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

    /**
     * hungUpView is only used here to attach the click listener, and both buttons route to onClick
     * below.
     */
    private void initViews() {
        LinearLayout hungUpView = findViewById(R.id.mHungUp);
        infoView = findViewById(R.id.mInfo);
        nameView = findViewById(R.id.mName);
        avatarView = findViewById(R.id.mAvatar);

        View backgroundView = findViewById(R.id.mBackground);
        Drawable background = backgroundView.getBackground();
        // mutate gives this view its own drawable state, so the alpha of 230 out of 255 (about 90%
        // opaque) does not carry over to other views that share the same background resource.
        background.mutate().setAlpha(230);

        findViewById(R.id.mAnswerCall).setOnClickListener(this);
        hungUpView.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseRinging();
        // Ringing and vibration stay off while the screen is paused. They restart in onResume,
        // so they come back whenever the screen returns to the foreground.
        videoCallHelper.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeRinging();
        videoCallHelper.vibrate();
    }

    /**
     * Removes the timeout before super, so closing the screen by back navigation or any other
     * route cannot trigger the later status "2" send.
     */
    @Override
    protected void onDestroy() {
        cancelTimeout();
        super.onDestroy();
    }

    private void bindData() {
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
    }

    /**
     * After the base handling, stops everything this screen started: the timeout, the ringing and
     * the vibration.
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
                // The SingleClickListener is built on the first answer tap and then reused, so its
                // state carries over to later taps instead of being recreated each time.
                if (answerClickListener == null) {
                answerClickListener = new SingleClickListener(new SingleClickListener.ClickCallback() {
                    @Override
                    public void onClick() {
                        new PermissionHelper(ReceiveAudioDialogActivity.this)
                                .request(new String[]{Manifest.permission.RECORD_AUDIO}, (granted, denied) ->
                                        handlePermissionResult(granted, denied));
                    }

                    // Only isGranted decides the outcome. When it is false, the screen stays open
                    // and keeps ringing, so the user can tap answer again or hang up.
                    private void handlePermissionResult(boolean isGranted, boolean isDenied) {
                        if (isGranted) {
                            stopRinging();
                            cancelTimeout();
                            // The timeout is removed before leaving, so status "2" cannot be sent
                            // for a call that was answered. Vibration stops in onPause once the
                            // new activity covers this one.
                            HAudioActivity.start(ReceiveAudioDialogActivity.this, interviewBean, true);
                        } else {
                            ToastUtils.showText(ReceiveAudioDialogActivity.this, "没有录音权限");
                        }
                    }
                });
                }
                answerClickListener.onClick(v);
                break;
            // Unlike the timeout path, hanging up sends status "4" and closes through
            // ActivityNavigator rather than by calling finish directly.
            case R.id.mHungUp:
                cancelTimeout();
                InterviewMediaStatusSender.sendMediaStatus("4", interviewBean.getRoomId());
                ActivityNavigator.finishActivity(ReceiveAudioDialogActivity.this);
                break;
        }
    }

}
