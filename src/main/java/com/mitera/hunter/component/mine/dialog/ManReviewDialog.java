/*
 * Shows a confirm/cancel dialog over the given activity. Confirm closes the dialog and then calls
 * the listener's onConfirm; cancel only closes it.
 */
package com.mitera.hunter.component.mine.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;

public class ManReviewDialog {

    private DialogCallbacks.Listener listener;
    private Activity activity;
    private AlertDialog dialog;

    public ManReviewDialog(Activity activity, DialogCallbacks.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        // A dialog cannot be attached to a finishing activity, so show returns early and nothing
        // is displayed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity).create();
        View customView = LayoutInflater.from(activity).inflate(R.layout.view_man_review, null);
        // The custom view is set after show() so that it replaces the layout AlertDialog installs
        // when it is first shown.
        dialog.show();
        dialog.setContentView(customView);
        customView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so the listener acts with the
                // dialog already gone.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        customView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void dismiss() {
        // This covers a call made before show() created the dialog, and a repeated dismissal of
        // one already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
