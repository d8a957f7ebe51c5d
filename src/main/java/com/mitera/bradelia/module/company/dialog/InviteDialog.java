package com.mitera.bradelia.module.company.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;

/**
 * Asks a colleague to help complete the company information: shows the colleague and a message
 * the user may edit; confirming hands the colleague and the message to the listener.
 */
public class InviteDialog {

    /** Told how the dialog was closed. */
    public interface ConfirmListener {
        void onConfirm(CompanyMateBean bean, String message);

        void onCancel();
    }

    private final Context context;
    private final CompanyMateBean bean;
    private ConfirmListener confirmListener;

    public InviteDialog(Context context, CompanyMateBean bean) {
        this.context = context;
        this.bean = bean;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void show() {
        final EditText messageEdit = new EditText(context);
        messageEdit.setText("邀请你一起完善公司信息");
        String title = bean == null ? "邀请同事" : "邀请 " + bean.name;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(messageEdit)
                .setPositiveButton("发送", (dialog, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onConfirm(bean, messageEdit.getText().toString());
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
