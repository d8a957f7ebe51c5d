package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the employer why the interview is cancelled; the chosen reason goes to the listener.
 * Closing the dialog without a choice does nothing.
 */
public class CancelReasonDialog {
    /** Receives the chosen reason. */
    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }

    static final String[] REASONS = {"职位已招满", "时间有冲突", "与牛人沟通后不合适", "其他原因"};

    private final Activity activity;
    private OnReasonSelectedListener listener;

    public CancelReasonDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("请选择取消面试的原因")
                .setItems(REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onReasonSelected(REASONS[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
