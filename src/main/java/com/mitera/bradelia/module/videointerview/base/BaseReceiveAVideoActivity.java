package com.mitera.bradelia.module.videointerview.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.utils.ActivityTracker;
import com.zalsara.lbase.widget.T;

/**
 * Base of the screens of a video or voice interview call (ringing, answering, in call). It holds
 * the call ({@link #interviewBean}, from the "INTERVIEW_BEAN" extra), rings while the call is not
 * answered, and ends the screen when the call ends.
 */
public class BaseReceiveAVideoActivity extends BaseActivity {
    /** Extra the call screens are started with. */
    public static final String KEY_INTERVIEW_BEAN = "INTERVIEW_BEAN";

    protected AVideoInterviewBean interviewBean;

    private Ringtone ringtone;
    private boolean ringing;
    private boolean headsetOn;

    /**
     * The other side ended the call in roomId (type 0 video, 1 voice), as a system message says:
     * a call screen of that room in front ends, and the message's toast is shown.
     */
    public static void start(Context context, long bossId, long geekId, String roomId, int type, final String toast) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = ActivityTracker.getInstance().getTopActivity();
            if (activity instanceof BaseReceiveAVideoActivity) {
                BaseReceiveAVideoActivity callScreen = (BaseReceiveAVideoActivity) activity;
                if (roomId != null && roomId.equals(callScreen.getMediaRoomId())) {
                    callScreen.onCallEnd();
                }
            }
            if (!TextUtils.isEmpty(toast)) {
                T.ss(toast);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object bean = getIntent() != null ? getIntent().getSerializableExtra(KEY_INTERVIEW_BEAN) : null;
        interviewBean = bean instanceof AVideoInterviewBean ? (AVideoInterviewBean) bean : new AVideoInterviewBean();
    }

    /** The room of this screen's call, null when unknown. */
    public String getMediaRoomId() {
        return interviewBean != null ? interviewBean.getRoomId() : null;
    }

    /** Same as {@link #getMediaRoomId()}. */
    public String getCurrentRoomId() {
        return getMediaRoomId();
    }

    /**
     * Dresses a background view of the call screen: a picture view shows the other side's avatar
     * blurred, any other view becomes a 60% black cover laid over it.
     */
    protected void setupBackgroundView(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof SimpleDraweeView) {
            String avatar = interviewBean != null ? interviewBean.getAvatarUrl() : null;
            if (TextUtils.isEmpty(avatar)) {
                return;
            }
            SimpleDraweeView imageView = (SimpleDraweeView) view;
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatar))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(8)).build();
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(imageView.getController())
                    .build());
        } else {
            view.setBackgroundColor(Color.BLACK);
            view.getBackground().mutate().setAlpha(153);
        }
    }

    // ------------------------------------------------------------------ call end

    /** The call ended (hung up, cancelled or timed out): ringing stops and the screen closes. */
    protected void onCallEnd() {
        stopCalling();
        finish();
    }

    /** The call is over for this screen: ringing stops. */
    protected void stopCalling() {
        stopRinging();
    }

    /** The screen is being left: what it holds is let go. */
    protected void onExit() {
        release();
    }

    /** Lets go of the ringtone. */
    protected void release() {
        stopRinging();
        ringtone = null;
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /** A headset was plugged in (true) or out. */
    public void onHeadsetChanged(boolean flag) {
        headsetOn = flag;
    }

    /** Whether a headset is plugged in, as last told. */
    protected boolean isHeadsetOn() {
        return headsetOn;
    }

    // ------------------------------------------------------------------ ringing

    /** Starts ringing with the phone's ringtone. */
    public void startRinging() {
        ringing = true;
        try {
            if (ringtone == null) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                ringtone = uri != null ? RingtoneManager.getRingtone(this, uri) : null;
                if (ringtone != null) {
                    ringtone.setStreamType(AudioManager.STREAM_RING);
                }
            }
            if (ringtone != null && !ringtone.isPlaying()) {
                ringtone.play();
            }
        } catch (Exception ignored) {
            // A device without a ringtone rings silently.
        }
    }

    /** Stops ringing for a while (the screen is hidden); resumeRinging starts it again. */
    public void pauseRinging() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    /** Rings again after pauseRinging, unless ringing was stopped. */
    public void resumeRinging() {
        if (ringing) {
            startRinging();
        }
    }

    /** Stops ringing for good. */
    public void stopRinging() {
        ringing = false;
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    /** Same as {@link #startRinging()}. */
    public void startRingtone() {
        startRinging();
    }

    /** Same as {@link #startRinging()}. */
    public void playRingtone() {
        startRinging();
    }

    /** Same as {@link #pauseRinging()}. */
    public void pauseRingtone() {
        pauseRinging();
    }

    /** Same as {@link #pauseRinging()}. */
    public void stopRingtone() {
        pauseRinging();
    }

    /** Same as {@link #resumeRinging()}. */
    public void resumeRingtone() {
        resumeRinging();
    }

    /** Same as {@link #stopRinging()}. */
    public void cancelRingtone() {
        stopRinging();
    }
}
