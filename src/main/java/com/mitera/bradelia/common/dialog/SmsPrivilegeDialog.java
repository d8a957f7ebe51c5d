/*
 * Opens a text-input dialog prefilled with the last message sent and showing how many sends
 * remain, then gives the confirmed text to the listener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;

import net.bradelia.api.SmsItemPreUseResponse;

/**
 * Lets the user write the text message the SMS privilege sends, starting from the last one; the
 * text goes to the listener when submitted.
 */
public class SmsPrivilegeDialog {
    /** Receives the text to send. */
    public interface OnSubmitListener {
        void onSubmit(String smsContent);
    }

    /**
     * Passed to the input builder as the maximum text length.
     */
    private static final int MAX_LENGTH = 70;

    private final Activity activity;
    private final SmsItemPreUseResponse response;
    private OnSubmitListener listener;

    public SmsPrivilegeDialog(Activity activity, SmsItemPreUseResponse response) {
        this.activity = activity;
        this.response = response;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Without a response the count reads 0 and the field starts empty. With a response,
        // leftCount 3 makes the title 短信通知（剩余3次）.
        int left = response == null ? 0 : response.leftCount;
        new DialogUtils.DialogInputBuilder(activity)
                .setTitle("短信通知（剩余" + left + "次）")
                .setText(response == null ? "" : response.lastSmsContent)
                .setHint("输入短信内容")
                .setMaxLength(MAX_LENGTH)
                .setMultiLine(true)
                .setNegativeAction("取消")
                .setPositiveAction("发送", new InputCommonDialog.InputConfirmListener() {
                    @Override
                    public void onInputConfirm(String inputStr) {
                        // The listener is read when the user confirms, so it may be set after
                        // show; with none, the text is dropped.
                        if (listener != null) listener.onSubmit(inputStr);
                    }
                })
                .build()
                .show();
    }
}
