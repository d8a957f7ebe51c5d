/*
 * Renames one resume and hands the new name back to the caller. startForResult puts the resume
 * bean into the intent. onCreate reads it back; if it is missing, onCreate finishes at once.
 * Otherwise it pre-fills the input with the current customName. save trims the input and requires
 * a name of 1 to MAX_LENGTH characters. It then sends UpdateResumeNameRequest with the resume's id
 * and the new name. Only on success does the screen set RESULT_OK with EXTRA_NAME and close; on
 * failure the server's reason is shown and the screen stays open for another try.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateResumeNameRequest;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Renames an attachment resume: the new name is saved on the server and the screen closes with
 * RESULT_OK (the new name under EXTRA_NAME).
 */
public class RenameAttachResumeNameActivity extends BaseActivity {

    /**
     * Serializable extra that carries the resume to rename.
     */
    private static final String EXTRA_RESUME = "EXTRA_RESUME";
    /** String extra of the result: the saved name. */
    public static final String EXTRA_NAME = "EXTRA_NAME";
    /**
     * Counted with String.length: a name of 30 Chinese characters passes and one of 31 is refused.
     */
    private static final int MAX_LENGTH = 30;

    private ServerResumeBean resume;
    private EditText nameInput;

    /**
     * requestCode comes back in the caller's onActivityResult; ManageAttachResumeFragment uses it
     * to tell this result apart.
     */
    public static void startForResult(Activity activity, ServerResumeBean resume, int requestCode) {
        Intent intent = new Intent(activity, RenameAttachResumeNameActivity.class);
        intent.putExtra(EXTRA_RESUME, resume);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resume = (ServerResumeBean) getIntent().getSerializableExtra(EXTRA_RESUME);
        // Reached when the screen is started without EXTRA_RESUME.
        if (resume == null) {
            T.ss("数据错误");
            ActivityNavigator.finishActivity((Context) this);
            // Returning before setContentView leaves nameInput null, but no save button exists in
            // that case, so save cannot run.
            return;
        }
        setContentView(R.layout.activity_rename_attach_resume_name);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("重命名");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        nameInput = findViewById(R.id.et_resume_name);
        nameInput.setText(resume.customName);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Input of spaces only trims to empty and counts as no name.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            T.ss("请输入简历名称");
            return;
        }
        // The limit is checked after trimming, so surrounding spaces do not count toward it.
        if (name.length() > MAX_LENGTH) {
            T.ss("简历名称不能超过" + MAX_LENGTH + "个字");
            return;
        }
        UpdateResumeNameRequest request = new UpdateResumeNameRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("保存中");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                // Only the bean held by this screen changes. The caller learns the new name from
                // EXTRA_NAME.
                resume.customName = name;
                Intent data = new Intent();
                data.putExtra(EXTRA_NAME, name);
                setResult(RESULT_OK, data);
                // Setting the result before finishing is what delivers RESULT_OK and the name to
                // the caller.
                ActivityNavigator.finishActivity((Context) RenameAttachResumeNameActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        // The id comes from the bean read in onCreate, so the request targets the resume this
        // screen was opened for.
        request.resumeId = resume.resumeId;
        request.customName = name;
        HttpExecutor.execute(request);
    }
}
