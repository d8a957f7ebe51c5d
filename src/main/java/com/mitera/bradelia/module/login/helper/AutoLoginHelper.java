package com.mitera.bradelia.module.login.helper;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.zalsara.lbase.dialog.ProgressDialog;

/**
 * One-tap sign-in through the installed store-manager app (com.mitera.directhires): start() asks
 * the user whether to sign in with that app's account, showLoading() shows the progress of the
 * sign-in, dismiss() closes whatever is showing.
 */
public class AutoLoginHelper {
    private final Activity activity;
    private AutoLoginListener listener;
    private DialogUtils askDialog;
    private ProgressDialog loadingDialog;

    public AutoLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AutoLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Asks whether to sign in with the store-manager app's account. Confirming calls onAutoLogin,
     * the other button onCancel.
     */
    public void start() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        askDialog = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("一键登录")
                .setDesc("检测到您已登录店长直聘，是否使用该账号一键登录？")
                .setPositiveAction("一键登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAutoLogin();
                        }
                    }
                })
                .setNegativeAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .build();
        askDialog.show();
    }

    /**
     * Shows the sign-in progress with the phone number (a plain message when it is empty).
     */
    public void showLoading(String phone) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
        }
        String message = phone == null || phone.length() == 0 ? "正在登录…" : "正在登录 " + phone + "…";
        loadingDialog.show(message, false);
    }

    /**
     * Closes the question and the progress, if showing.
     */
    public void dismiss() {
        if (askDialog != null) {
            askDialog.dismiss();
            askDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The user's answer to the one-tap sign-in question.
     */
    public interface AutoLoginListener {

        void onAutoLogin();

        void onCancel();
    }
}
