/*
 * Shows a bottom sheet with cancel, video and audio choices for a candidate contacting a boss.
 * Audio closes the sheet and calls onAudioSelected. Video closes the sheet, tracks an apply event,
 * and opens a confirmation dialog whose confirm button tracks a second event and calls
 * onVideoConfirmed. The geek, job and boss ids are sent as params p, p2 and p3 on both events, so
 * they should be set before show, or they go out as 0.
 */
package com.mitera.bradelia.module.contacts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.BottomViewDialog;

public class GeekCallVideoDialog {

    private Context context;
    private BottomViewDialog dialog;
    private GeekCallVideoDialogListener callback;
    private long geekId, jobId, bossId;

    /**
     * The context must be an Activity, because showApplyDialog casts it to one.
     */
    public GeekCallVideoDialog(Context context) {
        this.context = context;
    }

    public void setCallback(GeekCallVideoDialogListener callback) {
        this.callback = callback;
    }

    public void setGeekId(long geekId) {
        this.geekId = geekId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setBossId(long bossId) {
        this.bossId = bossId;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_geek_call_video_dialog, null);
        view.findViewById(R.id.mCancel).setOnClickListener(v -> onCancelClick(v));
        view.findViewById(R.id.mVideo).setOnClickListener(v -> onVideoClick(v));
        view.findViewById(R.id.mAudio).setOnClickListener(v -> onAudioClick(v));
        // Any sheet from an earlier show is dismissed before being replaced, so repeated calls
        // leave only one sheet on screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * The click handlers use the dialog field directly; it is always set by show before any button
     * can be tapped.
     */
    private void onCancelClick(View v) {
        dialog.dismiss();
    }

    /**
     * The sheet is dismissed before the confirmation dialog opens, so the two are never on screen
     * together.
     */
    private void onVideoClick(View v) {
        dialog.dismiss();
        EventTracker.obtain().action("video-interview-apply").param("p", String.valueOf(geekId)).param("p2", String.valueOf(jobId)).param("p3", String.valueOf(bossId)).send();
        showApplyDialog();
    }

    private void onAudioClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onAudioSelected();
        }
    }


    //直聊视频面试操作
    private void showApplyDialog() {
        // Built on the Activity cast of the context; the negative button has no action attached,
        // so cancelling notifies no callback.
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("温馨提示")
                .setDesc("主动向BOSS表明意愿,请求对方通过视频面试与自己沟通,更方便快捷")
                .setDoubleButton()
                .setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("video-interview-apply-ok").param("p", String.valueOf(geekId)).param("p2", String.valueOf(jobId)).param("p3", String.valueOf(bossId)).send();
                        if (callback != null) {
                            callback.onVideoConfirmed();
                        }
                    }
                })
                .setNegativeAction("取消").build().show();
    }

    /**
     * Both callbacks are optional; a missing listener only skips the notification and the dialogs
     * still close.
     */
    public interface GeekCallVideoDialogListener {
        void onVideoConfirmed();

        void onAudioSelected();
    }

}
