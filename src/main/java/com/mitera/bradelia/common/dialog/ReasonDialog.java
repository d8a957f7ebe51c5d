package com.mitera.bradelia.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks why a post or comment is reported; the chosen reason goes to the listener. Closing the
 * dialog without a choice drops the report.
 */
public class ReasonDialog {
    /** Receives the chosen reason. */
    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }

    static final String[] REASONS = {"广告或垃圾信息", "色情低俗", "违法违规", "人身攻击", "虚假信息", "其他"};

    private OnReasonSelectedListener listener;

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public void show(Context context) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setTitle("请选择举报原因")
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
