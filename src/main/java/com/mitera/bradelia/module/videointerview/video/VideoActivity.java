/*
 * Runs a one-to-one video call screen, for either the calling side or the answering side. The
 * static entry points build or forward an AVideoInterviewBean and launch the screen. onCreate
 * wires the controls, shapes the UI for the role, sets up the RTC helper and attaches the main
 * surface. On the calling side, ringing and a 95-second timeout run until callController reports
 * the peer; onPeerConnected then attaches the small surface, starts the duration timer and reveals
 * the controls. The connected flag decides whether cancelling reports a status. Hang-up, the
 * broadcast receiver, connection loss and self timeout all end the call by releasing rtcHelper and
 * finishing.
 */
package com.mitera.bradelia.module.videointerview.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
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
import com.lordera.mms.service.ForegroundChecker;
import com.lordera.ui.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends BaseReceiveAVideoActivity{
    private MTextView changeCameraButton, hangUpButton, changeFrameButton;
    private FrameLayout mainWindow, smallWindow;
    private SimpleDraweeView avatarView;
    private LinearLayout bottomBar, friendInfoContainer;
    private MTextView durationText;
    private SurfaceView mainSurface, smallSurface;
    private View coverView;

    /**
     * Flipped by each swapWindows call that gets as far as rtcHelper.switchView.
     */
    private boolean swapped;
    /**
     * Set by the first onPeerConnected, and later calls return early. cancelCall reports status 5
     * only while it is false, and onReconnectState stays silent until it is true.
     */
    private boolean connected;
    private final InterviewTimer durationTimer = new InterviewTimer();
    private final Config config = new Config();
    /**
     * Null until initRtcEngine succeeds, and reset to null if init throws. Every use checks for
     * null, so the screen still works for hang-up without video.
     */
    private RtcHelper rtcHelper = null;

    /**
     * Posted on the app's main handler only for the caller; when it fires it reports status 2 and
     * closes the screen.
     */
    private Runnable timeoutTask = () -> notifyPeerOffline();

    /**
     * Stores the bean under "INTERVIEW_BEAN" and launches through ActivityNavigator, passing
     * fromAction along.
     */
    public static void start(Context context, AVideoInterviewBean bean, boolean fromAction) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("INTERVIEW_BEAN", bean);
        ActivityNavigator.startActivity(context, intent, fromAction);
    }

    /**
     * Builds an outgoing call from a stored contact looked up for the current role; shows a toast
     * and stops if none exists.
     */
    public static void startWithFriend(Context context, long friendId, boolean fromAction) {
        ContactBean bean = ContactManager.getInstance().getContact(friendId, UserManager.getRole().get(), 0);
        if (bean == null) {
            ToastUtils.showText(context, "好友信息不存在");
            return;
        }

        AVideoInterviewBean param = new AVideoInterviewBean();
        param.setType(0);
        param.setFriendName(bean.friendName);
        // Joins the expected position name and job name with " · " between them.
        param.setFriendInfo(StringUtils2.join(" · ", new String[]{bean.expectPositionName, UserManager.getJobName(bean.jobId)}));
        param.setRoomId(RtcEngine.GenerateRoomId(String.valueOf(UserManager.getUid())));
        param.setAvatarUrl(bean.friendDefaultAvatar);
        // The current user's uid fills the slot that matches its role and the friend fills the
        // other; a boss with uid 10 calling friend 20 gives bossId 10 and geekId 20.
        param.setBossId(UserManager.isBoss() ? UserManager.getUid() : bean.friendId);
        param.setGeekId(UserManager.isGeek() ? UserManager.getUid() : bean.friendId);
        param.setCallingPart(true);

        start(context, param, fromAction);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoing_2);

        bottomBar = (LinearLayout) findViewById(R.id.mButtomView);
        avatarView = (SimpleDraweeView) findViewById(R.id.mAvatar);
        changeCameraButton = (MTextView) findViewById(R.id.mChangeCamera);
        hangUpButton = (MTextView) findViewById(R.id.mHangUp);
        changeFrameButton = (MTextView) findViewById(R.id.mChangeFrame);
        durationText = (MTextView) findViewById(R.id.mTimeDuration);
        smallWindow = (FrameLayout) findViewById(R.id.mSmallWindow);
        friendInfoContainer = (LinearLayout) findViewById(R.id.mFriendInfoContainer);
        MTextView friendInfo = (MTextView) findViewById(R.id.mFriendInfo);
        MTextView friendName = (MTextView) findViewById(R.id.mFriendName);
        mainWindow = (FrameLayout) findViewById(R.id.mMainWindow);
        coverView = findViewById(R.id.mCover);

        changeFrameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapWindows();
            }
        });

        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCall();
            }
        });
        changeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        // Ringing starts only for the caller; scheduleTimeout makes the same check itself.
        if (this.interviewBean.isCallingPart()) {
            startRinging();
        }
        scheduleTimeout();

        // The caller sees no small window, swap or camera controls until connection, and sees the
        // friend's avatar over a dimmed cover; the answering side hides the avatar.
        if (interviewBean.isCallingPart()) {
            smallWindow.setVisibility(View.GONE);
            changeFrameButton.setVisibility(View.GONE);
            changeCameraButton.setVisibility(View.GONE);
            hangUpButton.setText("取消");

            avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
            durationText.setText("等待对方接听视频...");
            coverView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            // mutate keeps the alpha change (100 of 255) off any drawable state shared with other
            // views.
            coverView.getBackground().mutate().setAlpha(100);
        } else {
            avatarView.setVisibility(View.GONE);
        }

        friendName.setText(interviewBean.getFriendName());
        friendInfo.setText(interviewBean.getFriendInfo());

        // Must run before attachMainSurface, which returns early while rtcHelper is null.
        initRtcEngine();
        attachMainSurface();

        // Unregistered again in onDestroy.
        ReceiverUtils.registerLocalReceiver(this, hangUpReceiver, ConfigKeys.actionInSecurityFramework);
    }

    private void switchCamera(){
        if (rtcHelper != null) {
            rtcHelper.switchCamera();
        }
    }

    private void cancelCall() {
        // Status 5 is sent only if the call never connected; endCall then runs in both cases.
        if (!this.connected) {
            InterviewMediaStatusSender.sendMediaStatus("5", this.interviewBean.getRoomId());
        }
        this.endCall();
    }

    private void swapWindows() {
        // A small surface exists only after onPeerConnected, so swapping does nothing before the
        // peer connects.
        if (rtcHelper == null || smallSurface == null) {
            return;
        }
        rtcHelper.switchView(String.valueOf(interviewBean.getFriendId()));
        swapped = !swapped;
    }

    /**
     * Mute is inverted into setAudioEnabled; nothing happens without a helper.
     */
    public void onMuteChanged(boolean mute) {
        if (rtcHelper != null) rtcHelper.setAudioEnabled(!mute);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Controls are forced visible, so they are showing when the user returns even if a tap hid
        // them.
        bottomBar.setVisibility(View.VISIBLE);
        friendInfoContainer.setVisibility(View.VISIBLE);
        if (rtcHelper != null) {
            rtcHelper.pauseVideo();
        }
        if (this.interviewBean.isCallingPart()) {
            pauseRinging();
        }
    }

    /**
     * Ringing resumes only when the activity restarts after being stopped, not on every resume
     * after onPause.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (this.interviewBean.isCallingPart()) {
            resumeRinging();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rtcHelper != null) {
            rtcHelper.resumeVideo();
        }
    }

    @Override
    protected void onExit() {
        super.onExit();

        if (rtcHelper != null) {
            rtcHelper.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timeout is cancelled because timeoutTask sits on the app-wide main handler and could
        // otherwise fire after this screen is gone.
        onExit();
        cancelTimeout();

        durationTimer.stop();
        if (rtcHelper != null) {
            rtcHelper.release();
        }

        ReceiverUtils.unregisterLocalReceivers(this, new BroadcastReceiver[]{hangUpReceiver});
    }

    /**
     * Releases the RTC helper before finishing through ActivityNavigator.
     */
    public void endCall() {
        if (rtcHelper != null) {
            rtcHelper.release();
        }
        ActivityNavigator.finish(this);
    }

    /**
     * Fills the config once, adding appInfo only for the caller, and initialises the shared
     * RtcHelper with the application context, RTC host and callController. Any exception leaves
     * rtcHelper null, so later calls skip video.
     */
    private void initRtcEngine() {
        if (rtcHelper == null) {
            String host = HostConfig.getRtcHost();

            config.openLoudSpeaker = true;
            config.appName = "interview";
            config.imageWidth = 540;
            config.imageHeight = 720;
            config.width = 240;
            config.height = 320;
            // Equals the 95000 ms delay used in scheduleTimeout.
            config.getEdgeTimeout = 95000;
            config.framePerSecond = 15;
            config.roomId = interviewBean.getRoomId();
            config.userId = getCallUserId();
            config.token = "This is token to verify user validity";
            if (interviewBean.isCallingPart()) {
                config.appInfo = this.buildAppInfo();
            }

            rtcHelper = RtcHelper.getInstance();
            try {
                rtcHelper.init(this.getApplicationContext(), config, host, callController);
            } catch (Exception e) {
                rtcHelper = null;
            }
        }
    }

    private void attachMainSurface() {
        // Runs at most once per activity, since mainSurface stays set after the first attach.
        if (rtcHelper == null || mainSurface != null) {
            return;
        }
        mainSurface = rtcHelper.createMainSurface();
        if (mainSurface != null) {
            // A view that still has a parent cannot be added to another ViewGroup, so the old
            // parent is emptied first.
            if (mainSurface.getParent() != null) {
                ((ViewGroup) mainSurface.getParent()).removeAllViews();
            }
            mainWindow.addView(mainSurface);
        }
        // Bound even if no surface was created; the small surface binds with the peer id instead
        // of null.
        rtcHelper.bindVideo(null);
    }

    private void attachSmallSurface(String peerId) {
        // Needs a peer id and runs at most once, guarded by smallSurface.
        if (rtcHelper == null || smallSurface != null || peerId == null) {
            return;
        }
        smallSurface = rtcHelper.createSmallSurface();
        if (smallSurface != null) {
            // Makes the small surface draw above the main surface.
            smallSurface.setZOrderMediaOverlay(true);
            if (smallSurface.getParent() != null) {
                ((ViewGroup) smallSurface.getParent()).removeAllViews();
            }
            smallWindow.addView(smallSurface);
        }
        rtcHelper.bindVideo(peerId);
    }

    private String getCallUserId() {
        return String.valueOf(UserManager.getUid());
    }

    /**
     * Builds the JSON sent as appInfo; callType is "1" when the user is a boss and "0" otherwise.
     * A JSONException is printed and whatever was put so far is returned.
     */
    private String buildAppInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("audio", false);
            object.put("video", true);
            object.put("bossId", interviewBean.getBossId());
            object.put("geekId", interviewBean.getGeekId());
            object.put("callType", UserManager.isBoss() ? "1" : "0");
            object.put("jobId", interviewBean.getJobId());
            object.put("downType", "0");
            object.put("mediaType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    // The caller gives up if the peer has not answered in time
    private void scheduleTimeout() {
        if (interviewBean.isCallingPart()) {
            // 95000 ms, so the caller waits 95 seconds for an answer.
            App.get().getMainHandler().postDelayed(timeoutTask, 95000);
        }
    }

    private void cancelTimeout() {
        if (interviewBean.isCallingPart()) {
            App.get().getMainHandler().removeCallbacks(timeoutTask);
        }
    }

    private void notifyPeerOffline() {
        InterviewMediaStatusSender.sendMediaStatus("2", this.interviewBean.getRoomId());
        ToastUtils.showText(this, "对方不在线，请稍后再次尝试");
        // Closes with plain finish rather than ActivityNavigator.finish.
        finish();
    }

    /**
     * Receives connection events from the RTC layer through FMBusinessListener.
     */
    private final FMBusinessListener callController = new FMBusinessListener(new FMBusinessListener.FMBusinessCallback() {
        // Losing the connection and timing out on our side both release the helper and close the
        // screen.
        @Override public void onConnectionLost() {
            if (rtcHelper != null) {
                rtcHelper.release();
            }
            ActivityNavigator.finish(VideoActivity.this);
        }

        @Override public void onSelfTimeout() {
            if (rtcHelper != null) {
                rtcHelper.release();
            }
            ActivityNavigator.finish(VideoActivity.this);
        }


        // Only the first call acts. It shows the peer's video, removes the cover, stops the
        // timeout, and on the caller side stops ringing and reports status 7. It then starts the
        // call clock, restores the caller's controls, and only now installs the tap handlers for
        // both windows.
        @Override public void onPeerConnected(String peerId) {
            if (connected) {
                return;
            }
            connected = true;

            attachSmallSurface(peerId);

            coverView.setVisibility(View.GONE);
            smallWindow.setVisibility(View.VISIBLE);

            cancelTimeout();
            if (interviewBean.isCallingPart()) {
                stopRinging();
                InterviewMediaStatusSender.sendMediaStatus("7", interviewBean.getRoomId());
            }
            durationTimer.start(durationText);
            if (interviewBean.isCallingPart()) {
                avatarView.setVisibility(View.GONE);

                changeFrameButton.setVisibility(View.VISIBLE);
                changeCameraButton.setVisibility(View.VISIBLE);
                hangUpButton.setText("挂断");
            }

            // Tapping the main window toggles the controls
            mainWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomBar.getVisibility() == View.VISIBLE) {
                        bottomBar.setVisibility(View.INVISIBLE);
                        friendInfoContainer.setVisibility(View.INVISIBLE);
                    } else {
                        bottomBar.setVisibility(View.VISIBLE);
                        friendInfoContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
            smallWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swapWindows();
                }
            });
        }

        // Joining only stops ringing and starts the peer connection; connected and the surfaces
        // are set later, in onPeerConnected.
        @Override public void onPeerJoined(String peerId) {
            if (interviewBean.isCallingPart()) {
                stopRinging();
            }

            if (rtcHelper != null) {
                rtcHelper.prepareRemote();
                rtcHelper.connectPeer(peerId, null);
            }
        }

        @Override public void onReconnectState(boolean isReconnect) {
            // The poor-network toast appears only during a connected call while the app is in the
            // foreground.
            if (!connected) {
                return;
            }
            if (!ForegroundChecker.isForeground()) {
                return;
            }
            ToastUtils.showText(VideoActivity.this, "当前网络环境较差,无法正常视频");
        }

    });

    /**
     * A matching local broadcast takes the same path as the hang-up button, including the status 5
     * report if the call never connected.
     */
    private BroadcastReceiver hangUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal(ConfigKeys.actionInSecurityFramework, action)) {
                cancelCall();
            }
        }
    };

}
