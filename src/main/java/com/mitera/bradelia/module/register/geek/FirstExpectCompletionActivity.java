package com.mitera.bradelia.module.register.geek;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.common.identity.IdentityNavigator;
import com.mitera.bradelia.module.login.loader.GreenSeedLoader;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;
import com.mitera.bradelia.views.MButton;

/**
 * Second step of a new job seeker: the first job intent. The intent is made on the job intent
 * screen; once it is saved the account is loaded again (it carries the intents) and
 * IdentityNavigator opens the next screen.
 */
public class FirstExpectCompletionActivity extends BaseActivity {
    private static final String EXTRA_REGISTER = "com.mitera.bradelia.EXTRA_REGISTER";
    private static final String EXTRA_OPEN_PICKER = "com.mitera.bradelia.EXTRA_OPEN_PICKER";
    /** Request code of the job intent screen (the code it answers with). */
    private static final int REQUEST_JOB_INTENT = 1000;

    /**
     * Opens the step. register: part of signing up (the step is closed once done); openPicker:
     * the job intent screen opens its position picker straight away.
     */
    public static void launch(Activity activity, boolean register, boolean openPicker) {
        Intent intent = new Intent(activity, FirstExpectCompletionActivity.class);
        intent.putExtra(EXTRA_REGISTER, register);
        intent.putExtra(EXTRA_OPEN_PICKER, openPicker);
        ActivityNavigator.startActivity(activity, intent, register);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_expect_completion);
        initTitle(getString(R.string.register_expect_title), false);
        MButton addButton = findViewById(R.id.btn_add_expect);
        addButton.setOnClickListener(v -> openJobIntent());
    }

    private void openJobIntent() {
        F3JobIntentCreateActivity.launchForResult(this, 0, 0,
                getIntent().getBooleanExtra(EXTRA_OPEN_PICKER, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_JOB_INTENT || resultCode != RESULT_OK) {
            return;
        }
        showProgressDialog(getString(R.string.register_saving));
        new GreenSeedLoader().setView(new GreenSeedLoader.JobListView() {
            @Override
            public void onLoadResult(boolean success, String message) {
                dismissProgressDialog();
                if (isFinishing()) {
                    return;
                }
                IdentityNavigator.dispatch(FirstExpectCompletionActivity.this,
                        getIntent().getBooleanExtra(EXTRA_REGISTER, false));
                finish();
            }
        }).load();
    }
}
