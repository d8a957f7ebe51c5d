/*
 * Shows a bottom-sheet dialog confirming the phone number for an interview call, with a locked
 * field that a modify button can unlock for editing. The constructor builds the whole dialog at
 * once, and show only displays it. After dismiss the dialog reference is cleared, so that instance
 * cannot be shown again. The editing flag, flipped by toggleEdit, decides what commit does: it
 * either validates the typed number and reports it as edited, or passes the displayed number on
 * unchanged. Each path sends a phone-change tracking event tagged with userId, which stays 0
 * unless setUserId is called first.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;

public class InterviewTelDialog {
    private Activity activity;
    private BottomViewDialog dialog;
    private String originalPhone;
    private OnPhoneChangeListener listener;
    private MButton modifyButton;
    private MEditText phoneInput;

    /**
     * True while the field is unlocked for typing; the commit handler reads it to choose its path.
     */
    private boolean editing = false;
    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public InterviewTelDialog(Activity activity, String phone, OnPhoneChangeListener listener) {
        this.activity = activity;
        this.originalPhone = phone;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View phoneEditView = LayoutInflater.from(activity).inflate(R.layout.view_interview_tel_dialog, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, phoneEditView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // Runs when the dialog is cancelled, hiding any keyboard that editing may have opened.
        dialog.setOnCancelListener(this::onDialogCancel);

        phoneEditView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            ActivityNavigator.hideKeyboard(activity);
        });

        modifyButton = phoneEditView.findViewById(R.id.btn_modify);
        phoneInput = phoneEditView.findViewById(R.id.et_input);
        // The field starts locked and shows the number passed to the constructor.
        setInputEnabled(false);
        resetPhoneText(true);

        modifyButton.setOnClickListener(v -> {
            toggleEdit();
        });

        phoneEditView.findViewById(R.id.btn_commit).setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (editing) {
                String phone = phoneInput.getText().toString().trim();
                // 号码长度需在7到12位之间
                if (TextUtils.isEmpty(phone) || phone.length() < 7 || phone.length() > 12) {
                    ViewClickUtils.setThrottledClickWithToast(phoneInput, "电话号码位数有误");
                } else {
                    dismiss();
                    ActivityNavigator.hideKeyboard(activity);
                    listener.onPhoneSubmit(true, phone);
                    EventTracker.obtain().action("phone-change").param("p", userId + "").param("p2", "4").send();
                }
            } else {
                // An unedited commit forwards whatever the locked field shows, trimmed, with
                // edited false. It sends p2 2, whereas an edited commit sends 4.
                dismiss();
                ActivityNavigator.hideKeyboard(activity);
                String phone = phoneInput.getText().toString().trim();
                listener.onPhoneSubmit(false, phone);
                EventTracker.obtain().action("phone-change").param("p", userId + "").param("p2", "2").send();
            }
        });
    }

    private void onDialogCancel(DialogInterface dialogInterface) {
        dialogInterface.cancel();
        ActivityNavigator.hideKeyboard(activity);
    }

    private void setInputEnabled(boolean enable) {
        if (enable) {
            phoneInput.setEnabled(true);
            phoneInput.setCursorVisible(true);
            // Moves the cursor to the end of the current text.
            phoneInput.setSelection(phoneInput.getText().toString().length());
        } else {
            phoneInput.setEnabled(false);
            phoneInput.setCursorVisible(false);
        }
    }

    private void resetPhoneText(boolean original) {
        modifyButton.setText("修改");
        ActivityNavigator.hideKeyboard(activity);
        if (original) {
            phoneInput.setText(originalPhone);
        } else {
            phoneInput.setText(getCurrentPhone());
        }
        setInputEnabled(false);
    }

    /**
     * Returns an empty string when no user is logged in.
     */
    private String getCurrentPhone() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) {
            return "";
        }

        return userBean.phone;
    }

    /**
     * Sets the button label and unlocks the field for typing with the keyboard shown; the field
     * keeps its current text.
     */
    private void switchToRegisteredPhone() {
        modifyButton.setText("使用注册手机号");
        ActivityNavigator.showKeyboard(activity, phoneInput);
        setInputEnabled(true);
    }

    /**
     * Leaving edit mode refills the field from the logged-in user's phone, not the constructor's
     * number, and sends p2 3. Entering edit mode unlocks the field and sends p2 1.
     */
    private void toggleEdit() {
        if (editing) {
            editing = false;
            resetPhoneText(false);
            EventTracker.obtain().action("phone-change").param("p", userId + "").param("p2", "3").send();
            EventTracker.obtain().action("help-passive-call-back").send();
        } else {
            editing = true;
            switchToRegisteredPhone();
            EventTracker.obtain().action("phone-change").param("p", userId + "").param("p2", "1").send();
            EventTracker.obtain().action("help-passive-call-edit").send();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show(true);
        }
    }

    /**
     * Clearing dialog makes later show and dismiss calls do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface OnPhoneChangeListener {
        void onPhoneSubmit(boolean edited, String phoneNumber);
    }
}
