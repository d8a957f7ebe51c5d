/*
 * Decides how an incoming call described by an AVideoInterviewBean is shown, based on the bean's
 * type and the activity currently on top. handle picks the audio or video screen pair by type.
 * routeToActivity then chooses between the full-screen screen, the dialog screen or a busy report.
 * Each open method supplies an ActionCallback whose two open hooks start the matching receive
 * activity, while the busy hook keeps its default of sending status "6" for the room.
 */
package com.mitera.hunter.component.videointerview;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusSender;
import com.mitera.bradelia.module.videointerview.video.ReceiveVideoDialogActivity;
import com.mitera.bradelia.module.videointerview.video.ReceiveVideoFullScreenActivity;
import com.mitera.bradelia.utils.ActivityTracker;
import com.mitera.hunter.component.conversation.ConversationActivity;
import com.zalsara.lbase.util.LText;
import com.lordera.app.AppGlobals;

/**
 * 文件描述：根据 处理{@link AVideoInterviewBean} 对象
 */
public class VideoInterviewActionHandler {
    private AVideoInterviewBean interviewBean;

    public VideoInterviewActionHandler(AVideoInterviewBean bean) {
        this.interviewBean = bean;
    }

    public void handle() {
        handleBean(interviewBean);
    }

    /**
     * A null bean, or a type other than 0 or 1, is ignored and no screen opens.
     */
    private void handleBean(AVideoInterviewBean bean) {
        if (bean != null) {
            if (bean.getType() == 0) {  //视频
                openVideoCall();
            } else if (bean.getType() == 1) {  //语音
                openAudioCall();
            }
        }
    }

    /**
     * Returns whichever of the boss and geek ids the current account is not. If the account uid
     * equals the boss id, the geek id is returned; otherwise the boss id is returned, even when
     * the uid matches neither.
     */
    private long getPeerId() {
        if (AppGlobals.getAccountUid() == interviewBean.getBossId()) {
            return interviewBean.getGeekId();
        } else {
            return interviewBean.getBossId();
        }
    }

    private void openAudioCall() {
        routeToActivity(new ActionCallback() {
            @Override
            public void onOpenInDialog(Activity activity) {
                ReceiveAudioDialogActivity.start(activity, interviewBean);
            }

            @Override
            public void onOpenFullScreen(Activity activity) {
                ReceiveAudioFullScreenActivity.start(activity, interviewBean);
            }
        });
    }

    private void openVideoCall() {
        routeToActivity(new ActionCallback() {
            @Override
            public void onOpenInDialog(Activity activity) {
                ReceiveVideoDialogActivity.start(activity, interviewBean);
            }

            @Override
            public void onOpenFullScreen(Activity activity) {
                ReceiveVideoFullScreenActivity.start(activity, interviewBean);
            }
        });
    }


    private void routeToActivity(ActionCallback callback) {
        // With no tracked top activity there is nothing to start a screen from, so the call is
        // dropped.
        Activity currentActivity = ActivityTracker.getInstance().getTopActivity();
        if (currentActivity == null) {
            return;
        }
        if (currentActivity instanceof ConversationActivity) {
            Intent intent = currentActivity.getIntent();
            if (intent != null) {
                // Reads the conversation's target id from the dataId extra, which defaults to 0
                // when absent. If it matches the peer, the conversation with the caller is already
                // open and the full-screen screen is used.
                long peerId = intent.getLongExtra(ConfigKeys.dataId, 0);
                if (getPeerId() == peerId) {
                    Log.d("HandleAVideoAction", "全屏打开: ");
                    if (callback != null) {
                        callback.onOpenFullScreen(currentActivity);
                    }
                    return;
                }
            }
        }

        // If a call screen is already on top, a call for a different room is reported busy. A call
        // for the same room opens nothing.
        if (currentActivity instanceof BaseReceiveAVideoActivity) { //会话中
            BaseReceiveAVideoActivity baseReceiveAVideoActivity = (BaseReceiveAVideoActivity) currentActivity;
            String baseReceiveAVideoAcVideoRoomId = baseReceiveAVideoActivity.getCurrentRoomId();
            if (!LText.equal(baseReceiveAVideoAcVideoRoomId, interviewBean.getRoomId())) {
                if (callback != null) {
                    callback.onBusy(interviewBean.getRoomId());
                }
            }
        } else {
            // Every other top activity, including a conversation with a different peer, gets the
            // dialog screen on top of it.
            if (callback != null) {
                Log.d("HandleAVideoAction", "对话框打开聊天: ");
                callback.onOpenInDialog(currentActivity);
            }
        }
    }

    public interface ActionCallback {
        void onOpenInDialog(Activity activity);

        void onOpenFullScreen(Activity activity);

        /**
         * Neither callback in this class overrides this default, so both send status "6" for the
         * incoming room.
         */
        default void onBusy(String roomId) {
            //通知服务器
            InterviewMediaStatusSender.sendMediaStatus("6", roomId);
            Log.d("HandleAVideoAction", "占线中: " + roomId + "通知服务器");
        }
    }
}
