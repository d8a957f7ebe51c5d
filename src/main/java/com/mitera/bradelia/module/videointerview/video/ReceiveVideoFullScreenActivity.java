/*
 * Runs the full-screen incoming video-call screen. It shows the caller's name, info and avatar,
 * rings and vibrates, and displays the RtcHelper engine's video surface until the user answers,
 * hangs up, or 95 seconds pass. onCreate binds the views, initialises the engine, posts the
 * timeout and starts ringing. onResume attaches and resumes the engine's SurfaceView, onPause
 * pauses it, and onDestroy destroys it. Answering needs audio and camera permission, then stops
 * the ring, the timeout and the engine and opens VideoActivity. Hanging up or timing out reports a
 * media status for the room and closes the screen.
 */
package com.mitera.bradelia.module.videointerview.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusSender;
import com.mitera.bradelia.module.videointerview.VibratorHelper;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.renlebex.Config;
import com.lordera.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收视频面试请求的界面
 */
public class ReceiveVideoFullScreenActivity extends BaseReceiveAVideoActivity implements View.OnClickListener {

    private View coverView;

    private SimpleDraweeView avatarView;
    private MTextView nameView, infoView;

    private LinearLayout fullVideoLayout;

    /**
     * Drives the vibration. It is started in onCreate and onRestart, and cancelled in onStop and
     * stopCalling.
     */
    private final VibratorHelper callTimer = new VibratorHelper();

    private Config engineConfig = new Config();
    /**
     * Null when init threw, after an answer stopped the engine, or after releaseEngine, so every
     * use checks for null first.
     */
    private RtcHelper videoEngine;
    private SurfaceView surfaceView;

    /**
     * Built on the first answer tap and reused for every later tap, so any state
     * SingleClickListener keeps between clicks carries over.
     */
    private SingleClickListener answerClickListener;


    /**
     * Held as one Runnable instance so that removeCallbacks in cancelTimeout matches the exact
     * object that startTimeout posted.
     */
    private Runnable timeoutTask = () -> onCallTimeout();

    public ReceiveVideoFullScreenActivity() {
    }

    public static void start(Context context, AVideoInterviewBean bean) {
        Intent it = new Intent(context, ReceiveVideoFullScreenActivity.class);
        // The interview bean travels to the new screen under the "INTERVIEW_BEAN" extra.
        it.putExtra("INTERVIEW_BEAN", bean);
        ActivityNavigator.startActivity(context, it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_video_full_screen);

        // Must run before bindInterviewInfo, which writes into the view fields this call assigns.
        bindViews();
        bindInterviewInfo();

        initEngine();

        startTimeout();

        startRingtone();
        callTimer.vibrate();

        // Records the incoming call, with the caller's friend id as parameter "p".
        EventTracker.obtain().action("chat-call-in")
                .param("p", String.valueOf(interviewBean.getFriendId()))
                .param("p2", "1")
                .param("p3", "2")
                .send();
    }

    @Override
    protected void stopCalling() {
        super.stopCalling();
        // Adds the timeout, ringtone and vibration of this screen to whatever the base class
        // stops.
        cancelTimeout();
        cancelRingtone();

        callTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only pauses the engine; the matching resume happens in attachVideoView from onResume.
        pauseEngine();
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopRingtone();
        callTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes a pending timeout so it cannot send status "2" and finish a screen that is
        // already destroyed.
        cancelTimeout();
        releaseEngine();
    }

    @Override
    protected void onResume() {
        super.onResume();

        attachVideoView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onStop stopped ringing and vibration. They come back when the screen returns from the
        // stopped state.
        resumeRingtone();
        callTimer.vibrate();
    }

    private void startTimeout() {
        // the call ends on its own after 95 seconds without an answer
        App.get().getMainHandler().postDelayed(timeoutTask, 95000L);
    }

    private void onCallTimeout() {
        // Status "2" is sent on timeout, while hanging up sends "4".
        InterviewMediaStatusSender.sendMediaStatus("2", interviewBean.getRoomId());
        finish();
    }

    private void cancelTimeout() {
        App.get().getMainHandler().removeCallbacks(timeoutTask);
    }

    private void bindViews() {
        coverView = findViewById(R.id.mCover);

        infoView = findViewById(R.id.mInfo);
        nameView = findViewById(R.id.mName);
        avatarView = findViewById(R.id.mAvatar);

        fullVideoLayout = findViewById(R.id.mFullVideo);

        findViewById(R.id.mAnswerCall).setOnClickListener(this);
        findViewById(R.id.mHangUp).setOnClickListener(this);
    }

    private void bindInterviewInfo() {
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));

        setupBackgroundView(coverView);
    }

    private void initEngine() {
        // The null guard keeps a repeated call from configuring and initialising the engine twice.
        if (videoEngine == null) {
            String baseUrl = HostConfig.getRtcHost();

            engineConfig.openLoudSpeaker = true;
            engineConfig.appName = "interview";
            // The image size of 540x720 and the view size of 240x320 below share the same 3:4
            // ratio.
            engineConfig.imageWidth = 540;
            engineConfig.imageHeight = 720;

            engineConfig.width = 240;
            engineConfig.height = 320;

            engineConfig.framePerSecond = 15;
            engineConfig.roomId = interviewBean.getRoomId();
            engineConfig.userId = getCallUserId();
            engineConfig.token = "This is token to verify user validity";
            // appInfo is filled only when isCallingPart is true; otherwise it keeps the Config
            // default.
            if (interviewBean.isCallingPart()) {
                engineConfig.appInfo = buildAppInfo();
            }

            videoEngine = RtcHelper.getInstance();
            try {
                // If init throws, the engine field is reset to null, so attach, pause and release
                // skip it and the screen keeps working without video.
                videoEngine.init(getApplicationContext(), engineConfig, baseUrl, null);
            } catch (Exception e) {
                videoEngine = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mAnswerCall: {
                if (answerClickListener == null) {
                answerClickListener = new SingleClickListener(new SingleClickListener.ClickCallback() {
                    @Override
                    public void onClick() {
                        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

                        new PermissionHelper(ReceiveVideoFullScreenActivity.this)
                                .request(permissions, (success, forever) -> onPermissionResult(success, forever));
                    }

                    private void onPermissionResult(boolean success, boolean forever) {
                        if (success) {
                            cancelRingtone();
                            cancelTimeout();

                            // Stopped and cleared before VideoActivity opens, so this screen's
                            // later onPause and onDestroy no longer touch it.
                            if (videoEngine != null) {
                                videoEngine.stop();
                                videoEngine = null;
                            }

                            VideoActivity.start(ReceiveVideoFullScreenActivity.this, interviewBean, true);
                        } else {
                            // On denial the ring, the vibration and the 95-second timeout all keep
                            // running, so the user can tap answer again.
                            ToastUtils.showText(ReceiveVideoFullScreenActivity.this, "没有录音和拍照权限");
                        }
                    }
                });
                }
                answerClickListener.onClick(v);
                break;
            }
            case R.id.mHangUp: {
                // Cancelled before status "4" is sent, so a late timeout cannot also send "2" for
                // the same room.
                cancelTimeout();

                InterviewMediaStatusSender.sendMediaStatus("4", interviewBean.getRoomId());

                ActivityNavigator.close(this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取用户的身份
     *
     * @return 当前用户的Id
     */
    private String getCallUserId() {
        // Turns the numeric uid from UserManager into the string form that Config.userId takes.
        return String.valueOf(UserManager.getUid());
    }

    /**
     * Builds the JSON string that describes a video-only call. callType is "1" when the current
     * user is a boss and "0" otherwise. If a JSONException occurs, whatever was already put is
     * still returned.
     */
    private String buildAppInfo() {
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put("audio", false);
            appInfo.put("video", true);
            appInfo.put("bossId", interviewBean.getBossId());
            appInfo.put("geekId", interviewBean.getGeekId());
            appInfo.put("callType", UserManager.isBoss() ? "1" : "0");
            appInfo.put("jobId", interviewBean.getJobId());
            appInfo.put("downType", "0");
            appInfo.put("mediaType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return appInfo.toString();
    }

    private void attachVideoView() {
        if (videoEngine == null) {
            return;
        }

        // When the engine gives no surface, the layout is left untouched and resume is not called.
        surfaceView = videoEngine.getSurfaceView();
        if (surfaceView != null) {
            // Clears the container first, so each onResume leaves exactly one video view in it.
            fullVideoLayout.removeAllViews();
            fullVideoLayout.addView(surfaceView);
            videoEngine.resume();
        }
    }

    private void pauseEngine() {
        if (videoEngine != null) {
            videoEngine.pause();
        }
    }

    private void releaseEngine() {
        if (videoEngine != null) {
            // Destroyed and cleared so that a second call does nothing.
            videoEngine.destroy();
            videoEngine = null;
        }
    }
}
