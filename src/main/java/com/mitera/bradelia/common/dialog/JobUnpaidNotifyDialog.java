/*
 * Shows a modal dialog over a dimmed background, built from view_job_unpaid_notify_dialog, which
 * closes through its dismiss icon or through dismiss(). Show returns false and displays nothing
 * when the activity is null or finishing; otherwise it returns true.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mitera.bradelia.R;

public class JobUnpaidNotifyDialog {
    private Activity activity;
    private Dialog dialog;

    public JobUnpaidNotifyDialog(Activity activity) {
        this.activity = activity;
    }

    public boolean show() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        // A new Dialog is created on every call, and any earlier one is not dismissed here.
        dialog = new Dialog(activity, R.style.common_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_job_unpaid_notify_dialog, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // FLAG_DIM_BEHIND is what makes this 0.6 dim amount take effect.
            params.dimAmount = 0.6f;
            dialogWindow.setAttributes(params);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        view.findViewById(R.id.iv_dismiss).setOnClickListener(v -> onDismissClick(v));
        dialog.show();
        return true;
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * Clears the reference after dismissing, so repeated calls do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
