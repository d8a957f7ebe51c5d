/*
 * Routes an incoming audio or video interview call to a screen, based on what the user is
 * currently looking at. handle() picks video for type 0 and audio for type 1, and ignores other
 * types or a null bean. Each path supplies an ActionCallback with its own dialog and full-screen
 * activities, and performAction chooses which callback method to call. Calls from someone not in
 * the contact list are dropped without any UI.
 */
package com.mitera.bradelia.module.videointerview;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.videointerview.audio.ReceiveAudioDialogActivity;
import com.mitera.bradelia.module.videointerview.audio.ReceiveAudioFullScreenActivity;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.video.ReceiveVideoDialogActivity;
import com.mitera.bradelia.module.videointerview.video.ReceiveVideoFullScreenActivity;
import com.mitera.bradelia.utils.ActivityTracker;
import com.zalsara.lbase.util.LText;

public class AVideoActionHandler {


    public interface ActionCallback {
        void onOpenInDialog(Activity topActivity);

        void onOpenFullScreen(Activity topActivity);

        /**
         * Default busy handling reports status "6" for the room to the server; neither launch
         * callback overrides it.
         */
        default void onLineBusy(String mediaRoomId) {
            InterviewMediaStatusSender.sendMediaStatus("6", mediaRoomId);
            Log.d("HandleAVideoAction", "占线中: " + mediaRoomId + "通知服务器");
        }
    }

    private AVideoInterviewBean bean;

    public AVideoActionHandler(AVideoInterviewBean bean) {
        this.bean = bean;
    }

    public void handle() {
        dispatchByType(bean);
    }

    private void dispatchByType(AVideoInterviewBean bean) {
        if (bean != null) {
            if (bean.getType() == 0) {
                launchVideo();
            } else if (bean.getType() == 1) {
                launchAudio();
            }
        }
    }

    /**
     * The other side is whichever of boss and geek is not the current user. Example: uid 100,
     * bossId 100 and geekId 200 gives 200; if uid matches neither, bossId is returned.
     */
    private long getOpponentId() {
        if (UserManager.getUid() == bean.getBossId()) {
            return bean.getGeekId();
        }
        return bean.getBossId();
    }

    private void launchAudio() {
        performAction(new ActionCallback() {
            @Override
            public void onOpenInDialog(Activity topActivity) {
                ReceiveAudioDialogActivity.start(topActivity, bean);
            }

            @Override
            public void onOpenFullScreen(Activity topActivity) {
                ReceiveAudioFullScreenActivity.start(topActivity, bean);
            }
        });
    }

    private void launchVideo() {
        performAction(new ActionCallback() {
            @Override
            public void onOpenInDialog(Activity topActivity) {
                ReceiveVideoDialogActivity.start(topActivity, bean);
            }

            @Override
            public void onOpenFullScreen(Activity topActivity) {
                ReceiveVideoFullScreenActivity.start(topActivity, bean);
            }
        });
    }

    private void performAction(ActionCallback callback) {
        // Looks up the contact with the current role and a third argument of 0. If there is no
        // contact, the call is ignored: no screen opens and no status is sent.
        if (ContactManager.getInstance().getContact(getOpponentId(), UserManager.getRole().get(), 0) == null) {
            return;
        }
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            // When the chat screen's dataId extra shows the user is already chatting with this
            // opponent, the call opens full screen. A chat with someone else falls through to the
            // dialog.
            if (activity instanceof ChatNewActivity) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    long dataId = intent.getLongExtra(ConfigKeys.dataId, 0);
                    if (getOpponentId() == dataId) {
                        Log.d("HandleAVideoAction", "全屏打开: ");
                        if (callback != null) {
                            callback.onOpenFullScreen(activity);
                        }
                        return;
                    }
                }
            }
            // A call screen is already open. A different room gets a busy report, the same room
            // does nothing, and in neither case does a new screen open.
            if (activity instanceof BaseReceiveAVideoActivity) {
                String roomId = ((BaseReceiveAVideoActivity) activity).getMediaRoomId();
                if (!LText.equal(roomId, bean.getRoomId())) {
                    if (callback != null) {
                        callback.onLineBusy(bean.getRoomId());
                    }
                }
                return;
            }
            // Any other foreground activity gets the dialog form; with no current activity,
            // nothing happens.
            if (callback != null) {
                Log.d("HandleAVideoAction", "对话框打开聊天: ");
                callback.onOpenInDialog(activity);
            }
        }
    }
}
