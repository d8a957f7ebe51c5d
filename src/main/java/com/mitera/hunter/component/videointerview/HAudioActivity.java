/*
 * Runs one audio-only interview call. onCreate builds and joins the RTC room, then shows the
 * calling screen with a ringtone for the caller, or the in-call screen for the other side; either
 * fragment is stored under the tag "AUDIO_TAG". Engine events arrive on callController. The first
 * connection swaps the caller onto the in-call screen and starts its timer, and a lost connection
 * or timeout ends the activity. Both fragments reach back through AudioCallControl for mute,
 * speaker and hang-up, and the current fragment is always found again by looking up the shared
 * tag.
 */
package com.mitera.hunter.component.videointerview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.videointerview.FMBusinessListener;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusSender;
import com.mitera.bradelia.module.videointerview.audio.AudioCallControl;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.video.VideoCallFragment;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.renlebex.Config;
import com.renlebex.RtcEngine;
import com.zalsara.lbase.util.LText;
import com.lordera.mms.service.ForegroundChecker;
import com.lordera.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HAudioActivity extends BaseReceiveAVideoActivity implements AudioCallControl {
    /**
     * Null until initRtcEngine builds it, and set back to null if the constructor throws.
     * Terminate does not clear it.
     */
    private RtcEngine rtcEngine;
    /**
     * The user's speaker choice, starting false. It is kept while a headset is in so that it can
     * be restored when the headset comes out.
     */
    private boolean loudspeakerOn;
    private final Config rtcConfig = new Config();

    /**
     * Puts the bean in the intent under "INTERVIEW_BEAN". The interviewBean used throughout this
     * class is inherited from the base class.
     */
    public static void start(Context context, AVideoInterviewBean bean, boolean newTask) {
        Intent intent = new Intent(context, HAudioActivity.class);
        intent.putExtra("INTERVIEW_BEAN", bean);
        ActivityNavigator.startActivity(context, intent, newTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoing);
        // The engine is built before any fragment is committed. If it fails, stopRinging finds no
        // tagged fragment and simply finishes the activity.
        initRtcEngine();
        showInitialFragment();
        // The matching unregister happens in onDestroy.
        ReceiverUtils.registerLocalReceiver(this, hangUpReceiver, ConfigKeys.actionInSecurityFramework);
    }

    private void showInitialFragment() {
        // Both branches use the same tag, so later lookups find whichever screen is current.
        if (interviewBean.isCallingPart()) {
            playRingtone();
            getSupportFragmentManager().beginTransaction().replace(
                R.id.container, HCallingAudioFragment.newInstance(interviewBean), "AUDIO_TAG").commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(
                R.id.container, HAudioingFragment.newInstance(interviewBean), "AUDIO_TAG").commitAllowingStateLoss();
        }
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when initRtcEngine
     * passes it to the RtcEngine constructor.
     */
    private FMBusinessListener callController = new FMBusinessListener(new FMBusinessListener.FMBusinessCallback() {
        @Override public void onPeerJoined(String s) {
            // The ringtone only plays while the calling screen is shown, so it is stopped only in
            // that case.
            if (isCallingFragmentShown()) {
                stopRingtone();
            }
            if (rtcEngine != null) {
                rtcEngine.AttachMedia();
                rtcEngine.AddUser(interviewBean.getRoomId(), s, null);
            }
        }

        // Only the first connection event is handled.
        private boolean connected;

        // On the first connection the output switches to the earpiece, even though rtcConfig asks
        // for the loudspeaker; this agrees with loudspeakerOn starting as false. The caller also
        // sends status "7".
        @Override public void onPeerConnected(String s) {
            if (connected) return;
            connected = true;
            rtcEngine.SetLoudspeakerStatus(false);
            if (interviewBean.isCallingPart()) {
                InterviewMediaStatusSender.sendMediaStatus("7", interviewBean.getRoomId());
            }

            if (interviewBean.isCallingPart()) {
                // This must run before the replace, while the calling fragment still holds the
                // tag: it stops the ringtone and lets that fragment cancel its 95-second timeout.
                endCallUi();
                watchFragmentView();
                getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, HAudioingFragment.newInstance(interviewBean), "AUDIO_TAG")
                    .commitAllowingStateLoss();
            } else {
                startVideoCall();
            }
        }

        // The commit is asynchronous, so the in-call fragment's timer view does not exist yet.
        // This one-shot callback starts the timer once the view is created, then unregisters after
        // the first view it sees, whichever fragment that is.
        private void watchFragmentView() {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                    if (f instanceof HAudioingFragment) {
                        startVideoCall();
                    }
                    getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
                }
            }, false);
        }

        // For the in-call fragment this starts its countdown; the calling fragment's onCallStarted
        // does nothing.
        private void startVideoCall() {
            VideoCallFragment videoCallFragment = getVideoFragment();
            if (videoCallFragment != null) {
                videoCallFragment.onCallStarted();
            }
        }

        @Override public void onReconnectState(boolean b) {
            // The warning appears only in the foreground and only after the first connection; the
            // state flag b is ignored.
            if (ForegroundChecker.isAppForeground() && connected) {
                ToastUtils.showText(HAudioActivity.this, "当前网络环境较差,无法正常语音");
            }
        }

        @Override public void onConnectionLost() {
            terminateRtcEngine();
            ActivityNavigator.finishActivity(HAudioActivity.this, 0);
        }

        @Override public void onSelfTimeout() {
            terminateRtcEngine();
            ActivityNavigator.finishActivity(HAudioActivity.this, 0);
        }
    });

    /**
     * This is the shared hang-up path for both fragments, for hangUpReceiver and for a failed
     * engine setup. Fragment callbacks run first, while the fragment is still tagged, then the
     * engine is terminated and the activity finishes.
     */
    @Override public void stopRinging() {
        endCallUi();
        terminateRtcEngine();
        ActivityNavigator.finishActivity(this, 0);
    }

    @Override public boolean isMuted() {
        return rtcEngine.GetSelfOutputMute();
    }

    @Override public void setMuted(boolean muted) {
        rtcEngine.SetSelfOutputMute(muted);
    }

    /**
     * The choice is stored before the headset check, so it survives a headset session even though
     * the engine is left unchanged.
     */
    @Override
    public void setSpeakerEnabled(boolean enabled) {
        loudspeakerOn = enabled;
        if(isHeadsetOn())return;
        if (rtcEngine != null) rtcEngine.SetLoudspeakerStatus(enabled);
    }

    /**
     * A true flag forces the loudspeaker off; false restores the stored choice. For example,
     * speaker on, then flag true turns output off, then flag false turns it back on.
     */
    @Override
    public void onHeadsetChanged(boolean flag) {
        super.onHeadsetChanged(flag);
        if (flag) {
            if (rtcEngine != null) rtcEngine.SetLoudspeakerStatus(false);
        } else {
            if (rtcEngine != null) {
                rtcEngine.SetLoudspeakerStatus(loudspeakerOn);
            }
        }
    }

    /**
     * This returns the remembered choice, not the engine's state, so it can be true while a
     * headset keeps the loudspeaker off.
     */
    @Override public boolean isSpeakerEnabled() {
        return loudspeakerOn;
    }

    /**
     * The config is built only when no engine exists yet. The engine is audio-only (enableViE
     * false), and only the caller attaches appInfo. If construction fails, stopRinging finishes
     * the activity; otherwise logging is turned off and the room is joined.
     */
    private void initRtcEngine() {
        if (rtcEngine == null) {
            final String appKey = HostConfig.getRtcAppKey();
            rtcConfig.openLoudSpeaker = true;

            rtcConfig.enableViE = false;
            rtcConfig.appName = "interview";
            rtcConfig.imageWidth = 540;
            rtcConfig.imageHeight = 720;
            rtcConfig.width = 540;
            rtcConfig.height = 720;
            rtcConfig.framePerSecond = 10;

            rtcConfig.roomId = interviewBean.getRoomId();
            rtcConfig.userId = String.valueOf(UserManager.getUid());
            rtcConfig.token = "This is token to verify user legacy";

            if (interviewBean.isCallingPart()) {
                rtcConfig.appInfo = buildAppInfo();
            }
            try {
                rtcEngine = new RtcEngine(this, callController, appKey, rtcConfig);
            } catch (Exception e) {
                rtcEngine = null;
                stopRinging();
            }
        }

        if (rtcEngine != null) {
            rtcEngine.OpenAVLog(false);
            rtcEngine.JoinRoom();
        }

    }

    /**
     * If put throws, the trace is printed and whatever keys were already added are still returned
     * as JSON.
     */
    private String buildAppInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("audio", true);
            jsonObject.put("video", false);
            jsonObject.put("bossId", interviewBean.getBossId());
            jsonObject.put("geekId", interviewBean.getGeekId());
            jsonObject.put("callType", getCallType());
            jsonObject.put("jobId", interviewBean.getJobId());
            jsonObject.put("downType", "0");
            jsonObject.put("mediaType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Both fragment classes implement VideoCallFragment, so this returns the current screen. It
     * returns null before the first commit has executed.
     */
    private VideoCallFragment getVideoFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AUDIO_TAG");
        if (fragment != null && fragment instanceof VideoCallFragment) {
            return (VideoCallFragment) fragment;
        }
        return null;
    }

    private boolean isCallingFragmentShown() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AUDIO_TAG");
        return fragment != null && fragment instanceof HCallingAudioFragment;
    }

    /**
     * For the calling fragment this cancels its timeout; for the in-call fragment it stops the
     * countdown.
     */
    private void endCallUi() {
        if (isCallingFragmentShown()) stopRingtone();
        VideoCallFragment videoCallFragment = getVideoFragment();
        if (videoCallFragment != null) {
            videoCallFragment.onCallStopped();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (isCallingFragmentShown()) {
            pauseRingtone();
        }
    }

    @Override protected void onResume() {
        super.onResume();

    }

    /**
     * onRestart follows only a stop, so a pause without a stop leaves the ringtone paused.
     */
    @Override protected void onRestart() {
        super.onRestart();
        if (isCallingFragmentShown()) {
            resumeRingtone();
        }
    }

    /**
     * onDestroy calls this after stopRinging may already have run, so the endCallUi and Terminate
     * steps can repeat.
     */
    @Override
    protected void release() {
        super.release();
        endCallUi();
        terminateRtcEngine();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        release();
        ReceiverUtils.unregisterLocalReceivers(this, new BroadcastReceiver[]{hangUpReceiver});
    }

    /**
     * rtcEngine is not cleared here, so each call invokes Terminate again.
     */
    private void terminateRtcEngine() {
        if (rtcEngine != null) {
            rtcEngine.Terminate();
        }
    }

    /**
     * Returns "1" only for a caller who is a boss; every other case gives "0".
     */
    private String getCallType() {
        return interviewBean.isCallingPart() && UserManager.isBoss() ? "1" : "0";

    }

    /**
     * The action is compared again even though the receiver is registered for only this one
     * action.
     */
    private BroadcastReceiver hangUpReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LText.equal(ConfigKeys.actionInSecurityFramework, action)) {
                stopRinging();
            }
        }
    };

}
