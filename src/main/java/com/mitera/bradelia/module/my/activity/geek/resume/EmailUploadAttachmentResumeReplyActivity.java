package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;

import java.lang.ref.WeakReference;

/**
 * Upload of an attachment resume by email, second step: tells the job seeker to send the resume
 * from the given address ("EMAIL") and, once sent, opens the checking page with the upload's id
 * (ConfigKeys.dataLong). The checking page closes it through finishInstance.
 */
public class EmailUploadAttachmentResumeReplyActivity extends BaseActivity {

    private static WeakReference<Activity> instance;

    /** Closes the open reply page, if any. */
    public static void finishInstance() {
        Activity activity = instance != null ? instance.get() : null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        instance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = new WeakReference<>(this);
        setContentView(R.layout.activity_email_upload_attachment_resume_reply);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("邮箱上传附件简历");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        String email = getIntent().getStringExtra("EMAIL");
        TextView desc = findViewById(R.id.tv_email_desc);
        desc.setText("请使用邮箱 " + (email == null ? "" : email) + " 发送附件简历，发送后点击下方按钮");
        findViewById(R.id.btn_sent).setOnClickListener(v -> {
            Intent intent = new Intent(this, ResumeUploadCheckingActivity.class);
            intent.putExtra("EMAIL", email);
            intent.putExtra(ConfigKeys.dataLong, getIntent().getLongExtra(ConfigKeys.dataLong, 0));
            ActivityNavigator.startActivity(this, intent);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance != null && instance.get() == this) {
            instance = null;
        }
    }
}
