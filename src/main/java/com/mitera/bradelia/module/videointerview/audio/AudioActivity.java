/*
 * Runs an answered voice call over the RTC engine and keeps the screen's controls in step with it.
 * onCreate checks the call bean, fills in the name and avatar, builds the engine and joins the
 * room. The engine reports back through callController. Its first peer connection stops the
 * ringtone, starts the call timer and, on the calling side, sends media status "7". Hang-up, a
 * lost connection, a self timeout, the hang-up broadcast and a failed engine setup all end through
 * endCall, which stops the timer and ringtone, terminates the engine and finishes the screen.
 */
package com.mitera.bradelia.module.videointerview.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.videointerview.FMBusinessListener;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusSender;
import com.mitera.bradelia.module.videointerview.InterviewTimer;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.renlebex.Config;
import com.renlebex.RtcEngine;
import com.zalsara.lbase.util.LText;

/**
 * The screen of an audio interview call once it is answered (or placed): the other side's name
 * and avatar, the call time, and mute / speaker / hang-up. The call runs on the RTC engine; it
 * ends on hang-up, on a lost connection or on the hang-up broadcast.
 */
public class AudioActivity extends BaseReceiveAVideoActivity implements AudioCallControl, View.OnClickListener {
    /**
     * Null before setup, after a failed construction and after Terminate; every use checks for
     * null.
     */
    private RtcEngine rtcEngine;
    /**
     * The speaker choice the user asked for, kept apart from the engine so it can be applied again
     * when a headset is unplugged.
     */
    private boolean loudspeakerOn;
    /**
     * Set on the first peer connection. It keeps the call start from running twice and gates the
     * poor-network toast.
     */
    private boolean connected;
    private final Config rtcConfig = new Config();
    /**
     * Counts call time into statusView once connected; it is stopped in endCall and again in
     * onDestroy.
     */
    private final InterviewTimer timer = new InterviewTimer();

    private MTextView statusView;
    private MTextView muteView;
    private MTextView speakerView;

    /**
     * newTask is passed to the navigator; the incoming-call dialog passes true when it hands over
     * after the microphone permission is granted.
     */
    public static void start(Context context, AVideoInterviewBean bean, boolean newTask) {
        Intent intent = new Intent(context, AudioActivity.class);
        intent.putExtra(KEY_INTERVIEW_BEAN, bean);
        ActivityNavigator.startActivity(context, intent, newTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        // Without a call bean there is no room to join, so the screen closes before any view or
        // engine work.
        if (interviewBean == null) {
            finish();
            return;
        }
        SimpleDraweeView avatarView = findViewById(R.id.iv_avatar);
        MTextView nameView = findViewById(R.id.tv_name);
        statusView = findViewById(R.id.tv_status);
        muteView = findViewById(R.id.tv_mute);
        speakerView = findViewById(R.id.tv_speaker);
        findViewById(R.id.tv_hang_up).setOnClickListener(this);
        muteView.setOnClickListener(this);
        speakerView.setOnClickListener(this);
        nameView.setText(interviewBean.getFriendName());
        avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
        statusView.setText("连接中…");
        // The engine is set up after the views are looked up, because its callbacks write to
        // statusView.
        initRtcEngine();
        // Lets a local hang-up broadcast end the call; onDestroy unregisters it.
        ReceiverUtils.registerLocalReceiver(this, hangUpReceiver, ConfigKeys.actionInSecurityFramework);
    }

    /**
     * Built during field initialisation, before onCreate, so the engine constructed later gets
     * this instance. Its callbacks read interviewBean and the views.
     */
    private final FMBusinessListener callController = new FMBusinessListener(new FMBusinessListener.FMBusinessCallback() {
        @Override
        public void onPeerJoined(String peerId) {
            if (rtcEngine != null) {
                // Media is attached before the peer is added to the room, with no extra options.
                rtcEngine.AttachMedia();
                rtcEngine.AddUser(interviewBean.getRoomId(), peerId, null);
            }
        }

        @Override
        public void onPeerConnected(String peerId) {
            // Only the first connection starts the call.
            if (connected) {
                return;
            }
            connected = true;
            if (rtcEngine != null) {
                // Each call starts on the earpiece, which matches loudspeakerOn's initial false
                // whatever openLoudSpeaker set in the config.
                rtcEngine.SetLoudspeakerStatus(false);
            }
            if (interviewBean.isCallingPart()) {
                // Only the calling side reports status "7" for the room.
                InterviewMediaStatusSender.sendMediaStatus("7", interviewBean.getRoomId());
            }
            stopRingtone();
            timer.start(statusView);
        }

        @Override
        public void onConnectionLost() {
            endCall();
        }

        @Override
        public void onReconnectState(boolean reconnect) {
            // Before the connection, reconnect reports stay silent. After it, any report, true or
            // false, shows the poor-network toast.
            if (connected) {
                ToastUtils.showText(AudioActivity.this, "当前网络环境较差,无法正常语音");
            }
        }

        @Override
        public void onSelfTimeout() {
            endCall();
        }
    });

    private void initRtcEngine() {
        // Voice only: enableViE is false, the app name is "interview", the room comes from the
        // bean and the user id is the current uid as text.
        rtcConfig.openLoudSpeaker = true;
        rtcConfig.enableViE = false;
        rtcConfig.appName = "interview";
        rtcConfig.roomId = interviewBean.getRoomId();
        rtcConfig.userId = String.valueOf(UserManager.getUid());
        try {
            // A constructor that throws is handled like a null engine: the call ends at once.
            rtcEngine = new RtcEngine(this, callController, HostConfig.getRtcAppKey(), rtcConfig);
        } catch (Exception e) {
            rtcEngine = null;
        }
        if (rtcEngine == null) {
            endCall();
            return;
        }
        // Joining the room is what leads to the peer callbacks in callController.
        rtcEngine.JoinRoom();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_hang_up) {
            // Status "4" is the hang-up of the room.
            InterviewMediaStatusSender.sendMediaStatus("4", interviewBean.getRoomId());
            endCall();
        } else if (id == R.id.tv_mute) {
            // The label is read back from the engine after the change, so with no engine it stays
            // "静音".
            setMuted(!isMuted());
            muteView.setText(isMuted() ? "取消静音" : "静音");
        } else if (id == R.id.tv_speaker) {
            // Toggles the stored choice. The label follows loudspeakerOn even while a headset
            // keeps the audio off the speaker.
            setSpeakerEnabled(!isSpeakerEnabled());
            speakerView.setText(isSpeakerEnabled() ? "关闭免提" : "免提");
        }
    }

    /** Ends the call and closes the screen. */
    private void endCall() {
        timer.stop();
        stopRingtone();
        terminateRtcEngine();
        ActivityNavigator.finishActivity(this, 0);
    }

    @Override
    public void stopRinging() {
        // This override also replaces the base class's stopRinging, so base paths that stop
        // ringing, such as onCallEnd and release, end the whole call here.
        endCall();
    }

    @Override
    public boolean isMuted() {
        // Reports not muted when there is no engine.
        return rtcEngine != null && rtcEngine.GetSelfOutputMute();
    }

    @Override
    public void setMuted(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.SetSelfOutputMute(muted);
        }
    }

    @Override
    public boolean isSpeakerEnabled() {
        // Returns the wanted state, not what the engine is doing; with a headset in, the two can
        // differ.
        return loudspeakerOn;
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {
        loudspeakerOn = enabled;
        // With a headset plugged in the choice waits until it is removed.
        if (!isHeadsetOn() && rtcEngine != null) {
            rtcEngine.SetLoudspeakerStatus(enabled);
        }
    }

    @Override
    public void onHeadsetChanged(boolean flag) {
        // The base stores the flag first, so later setSpeakerEnabled calls see the new headset
        // state.
        super.onHeadsetChanged(flag);
        if (rtcEngine != null) {
            // A plugged-in headset turns the speaker off; unplugging restores the user's choice.
            // For example, loudspeakerOn true with flag false turns the speaker back on.
            rtcEngine.SetLoudspeakerStatus(!flag && loudspeakerOn);
        }
    }

    private void terminateRtcEngine() {
        if (rtcEngine != null) {
            // Nulling after Terminate makes a second call, such as endCall followed by onDestroy,
            // do nothing.
            rtcEngine.Terminate();
            rtcEngine = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.stop();
        terminateRtcEngine();
        // Matches the registration made in onCreate.
        ReceiverUtils.unregisterLocalReceivers(this, new BroadcastReceiver[]{hangUpReceiver});
    }

    private final BroadcastReceiver hangUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so only the hang-up action ends the call.
            if (LText.equal(ConfigKeys.actionInSecurityFramework, intent.getAction())) {
                endCall();
            }
        }
    };
}
