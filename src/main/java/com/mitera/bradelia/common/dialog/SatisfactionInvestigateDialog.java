/*
 * Shows a three-answer satisfaction list and hands the chosen answer to whichever of two listener
 * kinds the constructor received. Each tap builds a fresh button whose data is the tapped position
 * plus one. The remark or advice passed along is always empty. Cancelling with the later button
 * sends nothing.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import net.bradelia.api.bean.ServerInvestigationDialogBean;

/**
 * Asks how satisfied the user is; the answer (1 satisfied, 2 so-so, 3 not satisfied) goes to
 * the listener.
 */
public class SatisfactionInvestigateDialog {
    /** Receives the chosen answer and any remark. */
    public interface SurveyButtonListener {
        void onButtonClick(ServerInvestigationDialogBean.ServerInvestigationButton button, String extraInfo);
    }

    /** Receives the chosen answer and any advice. */
    public interface OnSubmitListener {
        void onSubmit(ServerInvestigationDialogBean.ServerInvestigationButton button, String advice);
    }

    /**
     * The order sets the codes: position plus one becomes the button's data.
     */
    private static final String[] ANSWERS = {"满意", "一般", "不满意"};

    private final Activity activity;
    private final ServerInvestigationDialogBean bean;
    private final int userType;
    /**
     * Each constructor sets one of these two listeners and leaves the other null.
     */
    private SurveyButtonListener buttonListener;
    private OnSubmitListener submitListener;

    public SatisfactionInvestigateDialog(Activity activity, ServerInvestigationDialogBean bean, int userType,
                                         SurveyButtonListener listener) {
        this.activity = activity;
        this.bean = bean;
        this.userType = userType;
        this.buttonListener = listener;
    }

    public SatisfactionInvestigateDialog(Activity activity, ServerInvestigationDialogBean bean, int userType,
                                         OnSubmitListener listener) {
        this.activity = activity;
        this.bean = bean;
        this.userType = userType;
        this.submitListener = listener;
    }

    /** Shows the survey; whether it was shown (there is a survey and a usable screen). */
    public boolean show() {
        // Returns false without showing anything when there is no survey bean or the activity is
        // gone or closing.
        if (activity == null || activity.isFinishing() || bean == null) return false;
        new AlertDialog.Builder(activity)
                .setTitle("您对本次服务满意吗？")
                .setItems(ANSWERS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ServerInvestigationDialogBean.ServerInvestigationButton button =
                                new ServerInvestigationDialogBean.ServerInvestigationButton();
                        // For example, tapping the middle answer at index 1 gives data 2.
                        button.data = which + 1;
                        if (buttonListener != null) buttonListener.onButtonClick(button, "");
                        // Both listeners are checked, but only the one given at construction can
                        // be non-null, so a tap reaches exactly one listener, or none if null was
                        // passed.
                        if (submitListener != null) submitListener.onSubmit(button, "");
                    }
                })
                .setNegativeButton("稍后再说", null)
                .show();
        // True means the dialog was asked to show, not that an answer was given.
        return true;
    }
}
