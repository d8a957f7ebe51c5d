/*
 * Collects the dialog's texts and listener through chained setters; show() builds an AlertDialog
 * from them on its first call and shows that same instance on later calls. Because the dialog is
 * built only once, text setters called after the first show() do not change what is displayed,
 * while the listener field is read at click time and so can still be replaced. dismiss() and
 * isShowing() both work on a dialog that was never built.
 */
package com.webank.facenum.ui.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The verification's message dialog: title, text, a confirm button and, when cancel text is set,
 * a cancel button. It cannot be dismissed by touching outside or by back.
 */
public class CommonDialog {

    /** Button clicks. */
    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The builder's context; the dialog is attached to this activity's window.
     */
    private final Activity activity;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private DialogClickListener listener;
    /**
     * Null until the first show(); after that it is reused rather than rebuilt.
     */
    private AlertDialog dialog;

    public CommonDialog(Activity activity) {
        this.activity = activity;
    }

    public CommonDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setContentText(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /** Builds the dialog on first use and shows it. */
    public void show() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(false)
                    .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // With no listener set, a click only closes the dialog, since
                            // AlertDialog buttons dismiss it themselves.
                            if (listener != null) {
                                listener.onConfirm();
                            }
                        }
                    });
            // A null or empty cancel text leaves the dialog with the confirm button alone.
            if (!TextUtils.isEmpty(cancelText)) {
                builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
            }
            dialog = builder.create();
            // Combined with setCancelable(false) on the builder, only a button click or dismiss()
            // closes the dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show() or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
