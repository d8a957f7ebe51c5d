/*
 * Sends a new password for the logged-in account and, on success, marks the stored user as having
 * one before closing. The shared account form layout is reused with only its first field shown.
 * submit checks the length locally, then builds a request whose callback owns the success and
 * failure handling, fills it and hands it to HttpExecutor.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.SetPasswordRequest;
import net.bradelia.api.SetPasswordResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "设置密码" screen for an account without a password, opened from the account settings: the
 * password (at least 6 characters) is sent, and once set the account has one.
 */
public class SetupPasswordActivity extends BaseActivity {

    private MEditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_form);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("设置密码");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        passwordEdit = findViewById(R.id.et_account_first);
        passwordEdit.setHint(R.string.new_password_hint);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ((View) findViewById(R.id.et_account_second).getParent()).setVisibility(View.GONE);
        findViewById(R.id.btn_account_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String password = passwordEdit.getTextContent();
        // Five characters or fewer stop here with a toast, and no request is sent.
        if (password.length() < 6) {
            T.ss(getString(R.string.settings_password_short));
            return;
        }
        SetPasswordRequest request = new SetPasswordRequest(new ApiRequestCallback<SetPasswordResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SetPasswordResponse> response) {
                // Updates the stored user so later reads see hasPassword set without asking the
                // server; with no logged-in user, only the toast and the finish happen.
                UserBean user = UserManager.getLoginUser();
                if (user != null) {
                    user.hasPassword = true;
                    UserManager.saveUser(user);
                }
                T.ss(getString(R.string.settings_password_set));
                ActivityNavigator.finishActivity((Context) SetupPasswordActivity.this);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure shows the server's reason and leaves the screen open for another try.
                T.ss(error.getErrorReason());
            }
        });
        // The password is set after the callback is built but must be in place before the request
        // goes to HttpExecutor.
        request.password = password;
        HttpExecutor.execute(request);
    }
}
