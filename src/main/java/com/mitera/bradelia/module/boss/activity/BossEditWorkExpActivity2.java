/*
 * Opens with an optional serialized work-experience model, fills five text fields from it, and on
 * save puts every field plus the experience and boss ids into the request's extra_map. The id
 * decides the mode: a positive workExpId shows the delete button, while zero (no model and no id
 * extra) hides it and is sent as "0". Saving and deleting both end in finishWithOk; failures of
 * save only toast the server's reason and keep the page open. bossId falls back to the signed-in
 * user when the caller passes none.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.boss.fragment.AddWorkExpFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;

import net.bradelia.api.BossWorkExpUpdateRequest2;
import net.bradelia.api.EmptyResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Edits one work experience of the boss (none: adds one): company, position, dates and
 * description are sent with BossWorkExpUpdateRequest2; an existing one may be deleted. Either
 * returns RESULT_OK so the caller reloads.
 */
public class BossEditWorkExpActivity2 extends BaseActivity {

    /**
     * The model travels as a Serializable extra and may be null, which opens the editor empty to
     * add an experience.
     */
    public static void start(Activity activity, ProfessionalBackgroundItemModel.PBSubItemModel model, int requestCode) {
        Intent intent = new Intent(activity, BossEditWorkExpActivity2.class);
        intent.putExtra("workExp", model);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    /** Same as {@link #start}. */
    public static void startForResult(Activity activity, ProfessionalBackgroundItemModel.PBSubItemModel model, int requestCode) {
        start(activity, model, requestCode);
    }

    /**
     * Set once in onCreate and read by both delete and save; 0 means there is no existing record
     * to delete.
     */
    private long workExpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_edit_exp);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("工作经历");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        titleView.setActionButton("保存", v -> save());
        ((EditText) findViewById(R.id.et_exp_name)).setHint("公司名称");
        ((EditText) findViewById(R.id.et_exp_title)).setHint("职位名称");
        ProfessionalBackgroundItemModel.PBSubItemModel model =
                (ProfessionalBackgroundItemModel.PBSubItemModel) getIntent().getSerializableExtra("workExp");
        // A model wins over the id extra, and without either the id stays 0. Example: no model but
        // KEY_EXPERIENCE_ID 42 gives workExpId 42, so delete is shown although the fields start
        // empty.
        workExpId = model != null ? model.workExpId : getIntent().getLongExtra(AddWorkExpFragment.KEY_EXPERIENCE_ID, 0);
        if (model != null) {
            ((EditText) findViewById(R.id.et_exp_name)).setText(model.company);
            ((EditText) findViewById(R.id.et_exp_title)).setText(model.positionName);
            ((EditText) findViewById(R.id.et_exp_start)).setText(model.startDate);
            ((EditText) findViewById(R.id.et_exp_end)).setText(model.endDate);
            ((EditText) findViewById(R.id.et_exp_desc)).setText(model.workDescription);
        }
        View delete = findViewById(R.id.btn_exp_delete);
        // Only a positive id can be deleted; zero or a negative id hides the button.
        delete.setVisibility(workExpId > 0 ? View.VISIBLE : View.GONE);
        // Deleting asks for confirmation in a two-button dialog. The deletion itself is done by
        // AddWorkExpFragment.deleteExperience with the same id and boss id, and the lambda handed
        // to it closes this page with RESULT_OK.
        delete.setOnClickListener(v -> new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle("确定删除这段工作经历吗？")
                .setNegativeAction("取消").setPositiveAction("删除", view -> AddWorkExpFragment.deleteExperience(this, workExpId,
                        bossId(), () -> finishWithOk())).build().show());
    }

    /**
     * Uses the caller's KEY_BOSS_ID extra, or else the signed-in user's uid as a string, so
     * editing one's own experience needs no extra.
     */
    private String bossId() {
        String bossId = getIntent().getStringExtra(AddWorkExpFragment.KEY_BOSS_ID);
        return bossId != null ? bossId : String.valueOf(UserManager.getUid());
    }

    /**
     * Every read in save goes through here, so all values are sent trimmed.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void save() {
        // Only company and position are required; the dates and description may be empty and are
        // then sent as empty strings.
        if (TextUtils.isEmpty(text(R.id.et_exp_name)) || TextUtils.isEmpty(text(R.id.et_exp_title))) {
            T.ss("请填写公司和职位");
            return;
        }
        BossWorkExpUpdateRequest2 request = new BossWorkExpUpdateRequest2(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                finishWithOk();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The id goes as a string, so a new experience is sent with "0".
        request.extra_map.put("workExpId", String.valueOf(workExpId));
        request.extra_map.put("bossId", bossId());
        request.extra_map.put("company", text(R.id.et_exp_name));
        request.extra_map.put("positionName", text(R.id.et_exp_title));
        request.extra_map.put("startDate", text(R.id.et_exp_start));
        request.extra_map.put("endDate", text(R.id.et_exp_end));
        request.extra_map.put("workDescription", text(R.id.et_exp_desc));
        HttpExecutor.execute(request);
    }

    /**
     * Shared by save and delete. The result must be set before finishing, or the caller would see
     * the default cancelled result.
     */
    private void finishWithOk() {
        setResult(RESULT_OK);
        ActivityNavigator.finishActivity((Context) this);
    }
}
