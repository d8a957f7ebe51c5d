/*
 * Shows the server's report reasons as a list and passes the tapped text to the listener. Nothing
 * is shown for a closed activity or for a null or empty list.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Offers the report reasons the server gave; the chosen one goes to the listener.
 */
public class ReportReasonDialog {
    /** Receives the chosen reason. */
    public interface Listener {
        void onReasonSelected(String reason);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, List<String> reasons) {
        if (activity == null || activity.isFinishing() || reasons == null || reasons.isEmpty()) return;
        // Taken once at show time, so a tapped position indexes this copy, and later changes to
        // the list do not reach the open dialog.
        final String[] items = reasons.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle("请选择举报原因")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read on tap, so it can be set after show; with none, the
                        // choice is dropped.
                        if (listener != null) listener.onReasonSelected(items[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
