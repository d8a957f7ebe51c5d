/*
 * Changes the password using the shared account form layout: the two fields become old and new
 * password inputs and the get-code link is hidden. submit checks the input locally, sends both
 * values in one request, and on success shows a confirmation and closes; on failure it shows the
 * server's reason and stays open.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ChangePasswordRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "修改密码" screen, opened from the account settings and by the protocol router: the old
 * password and the new one (at least 6 characters) are sent, and the screen closes once changed.
 */
public class ChangePasswordActivity extends BaseActivity {

    private MEditText oldEdit;
    private MEditText newEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_form);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("修改密码");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        oldEdit = findViewById(R.id.et_account_first);
        newEdit = findViewById(R.id.et_account_second);
        oldEdit.setHint(R.string.settings_old_password_hint);
        newEdit.setHint(R.string.new_password_hint);
        oldEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The shared form's get-code link serves the phone screen; no code is needed here, so it
        // is removed from the layout.
        findViewById(R.id.tv_account_get_code).setVisibility(android.view.View.GONE);
        findViewById(R.id.btn_account_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Neither value is trimmed, so leading and trailing spaces count as characters.
        String oldPassword = oldEdit.getTextContent();
        String newPassword = newEdit.getTextContent();
        // An empty old password or a new one shorter than 6 characters stops here with one
        // message; a new password of 5 characters is refused and one of 6 passes.
        if (oldPassword.length() == 0 || newPassword.length() < 6) {
            T.ss(getString(R.string.settings_password_short));
            return;
        }
        ChangePasswordRequest request = new ChangePasswordRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                T.ss(getString(R.string.settings_password_changed));
                ActivityNavigator.finishActivity((Context) ChangePasswordActivity.this);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.oldPassword = oldPassword;
        request.newPassword = newPassword;
        HttpExecutor.execute(request);
    }
}
