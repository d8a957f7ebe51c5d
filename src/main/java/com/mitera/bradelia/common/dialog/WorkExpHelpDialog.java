/*
 * Shows a one-button dialog with tips on writing a work-experience review.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;

/**
 * Explains how to write a good work experience for the company page.
 */
public class WorkExpHelpDialog {
    private final Activity activity;

    public WorkExpHelpDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The single button has no action attached, so tapping it does nothing beyond the dialog's own
     * handling.
     */
    public void show() {
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setTitle("如何写好工作体验")
                .setDesc("说说你在这家公司的真实感受：团队氛围、成长机会、工作节奏和福利待遇。"
                        + "具体的经历比笼统的评价更有帮助，请勿透露他人隐私。")
                .setPositiveAction("我知道了")
                .build()
                .show();
    }
}
