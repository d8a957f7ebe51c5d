/*
 * Lets the boss edit a colleague entry that was passed in or, when none was passed, pick one
 * through ColleagueSearchActivity, then saves it with an update request. On success it finishes
 * with RESULT_OK. The colleague field is the shared state: it is set from the intent, replaced by
 * the picker result and read by save. The brand id given to start travels in the intent until save
 * reads it.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.UpdateRecommendColleaguesRequest;
import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Adds or edits a colleague shown on the boss home page: the colleague given, or (none) one
 * picked in {@link ColleagueSearchActivity}, with a description, sent with
 * UpdateRecommendColleaguesRequest; RESULT_OK makes the home page reload.
 */
public class BossEditColleagueActivity extends BaseActivity {

    private static final int REQUEST_PICK = 100;

    /**
     * colleague may be null, which opens the screen in pick mode; it travels as a Serializable
     * extra.
     */
    public static void start(Activity activity, long brandId, ColleagueBean colleague, int requestCode) {
        Intent intent = new Intent(activity, BossEditColleagueActivity.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("colleague", colleague);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    private ColleagueBean colleague;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_edit_colleague);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("工作伙伴");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        titleView.setActionButton("保存", v -> save());
        // Null when start was given no colleague.
        colleague = (ColleagueBean) getIntent().getSerializableExtra("colleague");
        if (colleague != null) {
            show();
            ((EditText) findViewById(R.id.et_colleague_desc)).setText(colleague.colleaguesDesc);
        } else {
            // The name field opens the picker only when no colleague was passed, so a colleague
            // that was passed in cannot be swapped here.
            findViewById(R.id.tv_colleague_name).setOnClickListener(v -> ActivityNavigator.startActivityForResult(this,
                    new Intent(this, ColleagueSearchActivity.class), REQUEST_PICK));
        }
    }

    private void show() {
        ((TextView) findViewById(R.id.tv_colleague_name)).setText(colleague.colleaguesName);
        ((TextView) findViewById(R.id.tv_colleague_job)).setText(colleague.colleaguesJob);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            // The picker returns a CompanyMateBean under the ConfigKeys.dataEntity key.
            CompanyMateBean mate = data.getParcelableExtra(ConfigKeys.dataEntity);
            if (mate != null) {
                // A new bean replaces any earlier pick; only user id, name, job and head are
                // copied, so colleaguesId and source are not set here.
                colleague = new ColleagueBean();
                colleague.colleaguesUserId = mate.userId;
                colleague.colleaguesName = mate.name;
                colleague.colleaguesJob = mate.position;
                colleague.colleaguesHead = mate.tiny;
                show();
            }
        }
    }

    private void save() {
        // Saving stops here until a colleague has been passed in or picked.
        if (colleague == null) {
            T.ss("请选择同事");
            return;
        }
        UpdateRecommendColleaguesRequest request = new UpdateRecommendColleaguesRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                // RESULT_OK is set only on success; on failure the screen stays open so the user
                // can try again.
                setResult(RESULT_OK);
                ActivityNavigator.finishActivity((Context) BossEditColleagueActivity.this);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The boss id is the current user's id.
        request.bossId = UserManager.getUid();
        request.colleaguesId = colleague.colleaguesId;
        request.colleaguesHead = colleague.colleaguesHead;
        request.colleaguesName = colleague.colleaguesName;
        // Defaults to 0 when the brand id extra is missing.
        request.colleaguesBrandId = getIntent().getLongExtra("brandId", 0);
        request.colleaguesJob = colleague.colleaguesJob;
        request.colleaguesUserId = colleague.colleaguesUserId;
        // The description is sent trimmed and may be empty.
        request.colleaguesDesc = ((EditText) findViewById(R.id.et_colleague_desc)).getText().toString().trim();
        request.source = colleague.source;
        HttpExecutor.execute(request);
    }
}
