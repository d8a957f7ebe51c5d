/*
 * Checks the address and registers it on the server before the job seeker is sent to the reply
 * page. The send button hands the trimmed input to submit. submit stops with a toast if the
 * address does not match Patterns.EMAIL_ADDRESS. Otherwise it sends UploadViaEmailRequest with the
 * address and the annex type from the launching intent. A progress dialog covers the call from
 * onStart to onComplete. On success the reply page opens with the address and the id the server
 * returned, and this screen stays under it.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.UploadViaEmailRequest;
import net.bradelia.api.UploadViaEmailResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Upload of an attachment resume by email, first step: the job seeker enters the address the
 * resume will be sent from; once the server accepts it, the reply page tells where to send it.
 * The annex type travels under EXTRA_ANNEX_TYPE.
 */
public class EmailUploadAttachmentResumeActivity extends BaseActivity {

    /** Int extra: the annex type of the resume to upload (0 when not given). */
    public static final String EXTRA_ANNEX_TYPE = "ANNEX_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_upload_attachment_resume);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("邮箱上传附件简历");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        EditText emailInput = findViewById(R.id.et_email);
        // Trimming happens before validation, so leading or trailing spaces do not fail the
        // pattern. The trimmed value is what gets sent and passed on.
        findViewById(R.id.btn_send).setOnClickListener(v -> submit(emailInput.getText().toString().trim()));
    }

    private void submit(String email) {
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            T.ss("请输入正确的邮箱地址");
            return;
        }
        UploadViaEmailRequest request = new UploadViaEmailRequest(new ApiRequestCallback<UploadViaEmailResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(HttpResponse2<UploadViaEmailResponse> response) {
                // With no data in the reply, the id falls back to 0. The reply page forwards that
                // 0 to the checking page as is.
                long id = response.data != null ? response.data.id : 0;
                Intent intent = new Intent(EmailUploadAttachmentResumeActivity.this, EmailUploadAttachmentResumeReplyActivity.class);
                intent.putExtra("EMAIL", email);
                intent.putExtra(ConfigKeys.dataLong, id);
                ActivityNavigator.startActivity(EmailUploadAttachmentResumeActivity.this, intent);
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
        request.email = email;
        // The type is read when the request is sent, so it is the launching intent's value, or 0
        // when the extra was not given.
        request.annexType = getIntent().getIntExtra(EXTRA_ANNEX_TYPE, 0);
        HttpExecutor.execute(request);
    }
}
