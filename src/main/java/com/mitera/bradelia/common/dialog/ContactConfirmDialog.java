/*
 * Shows a two-button prompt with the plain phone number. Confirming reports false with
 * encryptPhone rather than the number shown. The other button opens a second dialog asking for a
 * new number limited to 11 characters, and its confirmed text is reported with true. If the
 * callback is null, the choices are dropped.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Asks the user to confirm the phone number shown to the other side, or to give another one.
 * The callback hears whether the number was changed and the number to use.
 */
public class ContactConfirmDialog {
    /** Hears the number to use. */
    public interface Callback {
        void onConfirm(boolean isChange, String phone);
    }

    private final Activity activity;
    private final String phone;
    private final String encryptPhone;
    private final Callback callback;

    public ContactConfirmDialog(Activity activity, String phone, String encryptPhone, Callback callback) {
        this.activity = activity;
        this.phone = phone;
        this.encryptPhone = encryptPhone;
        this.callback = callback;
    }

    public void showDialog() {
        // The declining button here does not simply cancel; it leads on to askNewNumber.
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("确认联系电话")
                .setDesc(phone)
                .setNegativeAction("换个号码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askNewNumber();
                    }
                })
                .setPositiveAction("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is unchanged, so the encryptPhone value is returned, not the
                        // phone that was shown.
                        if (callback != null) callback.onConfirm(false, encryptPhone);
                    }
                })
                .build()
                .show();
    }

    private void askNewNumber() {
        // The limit of 11 goes to the input builder, whose confirming button decides which text is
        // passed on.
        new DialogUtils.DialogInputBuilder(activity)
                .setTitle("请输入新的手机号")
                .setHint("手机号")
                .setMaxLength(11)
                .setNegativeAction("取消")
                .setPositiveAction("确认", new InputCommonDialog.InputConfirmListener() {
                    @Override
                    public void onInputConfirm(String inputStr) {
                        // The entered text is returned with isChange true; this method does no
                        // phone-format check of its own.
                        if (callback != null) callback.onConfirm(true, inputStr);
                    }
                })
                .build()
                .show();
    }
}
