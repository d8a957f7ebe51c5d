/*
 * Builds and shows, on each show call, an AlertDialog whose body is an editable message prefilled
 * with a default invitation text. The send button passes the colleague and the current text to the
 * listener, and the cancel button calls onCancel; both buttons also close the dialog.
 */
package com.mitera.bradelia.module.company.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;

/**
 * Forwards the workplace-experience invitation to a colleague: shows the colleague and a message
 * the user may edit; sending hands both to the listener.
 */
public class CompanyMateInviteDialog {

    /** Told how the dialog was closed. */
    public interface InviteConfirmListener {
        /**
         * The colleague is the one given to the constructor and may be null; the message is
         * whatever the input holds when send is pressed.
         */
        void onConfirm(CompanyMateBean companyMate, String message);

        void onCancel();
    }

    private final Context context;
    private final CompanyMateBean mateBean;
    private InviteConfirmListener confirmListener;

    public CompanyMateInviteDialog(Context context, CompanyMateBean mateBean) {
        this.context = context;
        this.mateBean = mateBean;
    }

    /**
     * The buttons read this field when pressed, so the listener may also be set after show.
     */
    public void setConfirmListener(InviteConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void show() {
        final EditText messageEdit = new EditText(context);
        messageEdit.setText("邀请你来分享在公司的工作体验");
        // A null colleague falls back to a title without a name.
        String title = mateBean == null ? "转发给同事" : "转发给 " + mateBean.name;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(messageEdit)
                .setPositiveButton("发送", (dialog, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onConfirm(mateBean, messageEdit.getText().toString());
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onCancel();
                    }
                })
                .show();
    }
}
