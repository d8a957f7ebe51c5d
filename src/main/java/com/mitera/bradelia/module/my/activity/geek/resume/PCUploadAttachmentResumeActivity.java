/*
 * Hosts the attachment-resume screen: gives the title bar only a back action, then passes the
 * launching intent's "type" integer to a new upload fragment shown in the container.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;

public class PCUploadAttachmentResumeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_resume);
        AppTitleView app_title_view = (AppTitleView) findViewById(R.id.title_view);
        app_title_view.setDefaultBackAction();
        app_title_view.clearActions();
        // A missing extra gives 0, which the fragment treats like any value other than 2.
        int type = getIntent().getIntExtra("type", 0);
        Bundle bundle = new Bundle();
        bundle.putInt(ConfigKeys.editType, type);
        PCUploadAttachmentResumeFragment fragment = PCUploadAttachmentResumeFragment.newInstance(bundle);
        // Replacing the container keeps one fragment there, and this commit variant does not throw
        // if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }
}
