package com.mitera.bradelia.module.my.activity.geek.dialog;

import android.app.Activity;

import com.mitera.bradelia.common.dialog.DialogUtils;

/**
 * Shown once an attachment resume sent by email has passed the check: it tells the job seeker
 * the resume is now among the attachment resumes, ready to send to employers.
 */
public class ResumeGuideDialog {

    private final Activity activity;

    public ResumeGuideDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog unless the screen is already closing. */
    public void showDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setTitle("附件简历上传成功")
                .setDesc("简历已保存到\"我的附件简历\"，沟通时可以直接发送给Boss")
                .setPositiveAction("我知道了")
                .build()
                .show();
    }
}
