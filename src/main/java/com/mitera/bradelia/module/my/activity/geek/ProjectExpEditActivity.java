/*
 * Loads a ProjectBean from the intent, or starts a blank one, and shows its name, role and
 * description for editing. On save, these three are sent with the bean's id and dates in one
 * request. The bean changes only after the server accepts the save, and then the screen closes
 * with RESULT_OK.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekUpdateProjectExpRequest;
import net.bradelia.api.GeekUpdateProjectExpResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Edits one project experience of the micro resume (the bean under AppConstants.DATA_ENTITY, a new
 * one when absent): name, role and description, saved on the server.
 */
public class ProjectExpEditActivity extends BaseActivity {

    private ProjectBean project;
    private EditText nameInput;
    private EditText roleInput;
    private EditText descInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = (ProjectBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // A new bean keeps its fields' default id and dates, and save sends them unchanged.
        if (project == null) {
            project = new ProjectBean();
        }
        setContentView(R.layout.activity_project_exp_edit);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("项目经历");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        nameInput = findViewById(R.id.et_project_name);
        roleInput = findViewById(R.id.et_project_role);
        descInput = findViewById(R.id.et_project_desc);
        nameInput.setText(project.projectName);
        roleInput.setText(project.projectRole);
        descInput.setText(project.projectDescription);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        // Only the name is required, and it is trimmed first, so a name of only spaces is
        // rejected. Role and description may be empty.
        if (TextUtils.isEmpty(name)) {
            T.ss("请填写项目名称");
            return;
        }
        String role = roleInput.getText().toString().trim();
        String desc = descInput.getText().toString().trim();
        GeekUpdateProjectExpRequest request = new GeekUpdateProjectExpRequest(new ApiRequestCallback<GeekUpdateProjectExpResponse>() {
            @Override
            public void onStart() {
                // The progress dialog stays up from onStart until onComplete, on success and
                // failure alike.
                showProgressDialog("保存中");
            }

            @Override
            public void onSuccess(HttpResponse2<GeekUpdateProjectExpResponse> response) {
                // The bean is updated only here, so a failed save leaves it as loaded. The result
                // carries no data; the edited bean stays in this screen.
                project.projectName = name;
                project.projectRole = role;
                project.projectDescription = desc;
                setResult(RESULT_OK);
                ActivityNavigator.finishActivity((Context) ProjectExpEditActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the screen stays open with the typed text, ready for another try.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        request.projectId = project.projectId;
        request.projectName = name;
        request.projectRole = role;
        request.projectDescription = desc;
        // The dates can't be edited here and are sent back as they came in.
        request.startDate = project.startData;
        request.endDate = project.endData;
        HttpExecutor.execute(request);
    }
}
