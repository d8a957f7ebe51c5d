/*
 * Replaces the account's phone number in three server steps. checkPhone checks the typed number
 * locally and then with the server, and only after that passes calls requestCode, which asks for
 * an SMS code to the new number and passes the current phone as safePhone. submit sends the number
 * and the code together; on success it writes the new phone into the saved login user and closes
 * the screen. All three requests use the fixed region code, and each failure shows the server's
 * error reason.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ChangeMobileRequest;
import net.bradelia.api.CheckPhoneRequest;
import net.bradelia.api.CheckPhoneResponse;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GetVerifyCodeRequest;
import net.bradelia.api.GetVerifyCodeResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "修改手机号" screen, opened from the account settings and by the protocol router: the new
 * number is checked, a code is sent to it, and the number with its code replaces the account's.
 */
public class ChangeMobileActivity extends BaseActivity {
    /**
     * Sent as regionCode by all three requests on this screen, so every number is sent with this
     * one region.
     */
    private static final String REGION_CODE = "+86";

    private MEditText phoneEdit;
    private MEditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_form);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("修改手机号");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        phoneEdit = findViewById(R.id.et_account_first);
        codeEdit = findViewById(R.id.et_account_second);
        phoneEdit.setHint(R.string.login_phone_hint);
        // The account form layout is shared with the password screen; here the first field becomes
        // a phone input and the second a numeric code input.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit.setHint(R.string.sms_code_hint);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        findViewById(R.id.tv_account_get_code).setOnClickListener(v -> checkPhone());
        findViewById(R.id.btn_account_submit).setOnClickListener(v -> submit());
    }

    /** The new number must be a mobile number the server accepts before a code is sent to it. */
    private void checkPhone() {
        // Trimmed so spaces around a pasted number do not fail the mobile check.
        final String phone = phoneEdit.getTextContent().trim();
        if (!LText.isMobile(phone)) {
            T.ss(getString(R.string.string_fill_right_phone_number));
            return;
        }
        CheckPhoneRequest request = new CheckPhoneRequest(new ApiRequestCallback<CheckPhoneResponse>() {
            @Override
            public void onSuccess(HttpResponse2<CheckPhoneResponse> response) {
                // The code is requested only after the server accepts the number, so a malformed
                // or rejected number never causes an SMS.
                requestCode(phone);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.regionCode = REGION_CODE;
        request.phone = phone;
        HttpExecutor.execute(request);
    }

    private void requestCode(String phone) {
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(new ApiRequestCallback<GetVerifyCodeResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetVerifyCodeResponse> response) {
                T.ss(GetVerifyCodeRequest.REQUEST_FOR_SEND_SMS_CODE);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        UserBean user = UserManager.getLoginUser();
        request.phone = phone;
        request.regionCode = REGION_CODE;
        // safePhone carries the account's current number, or null when no user is logged in.
        request.safePhone = user != null ? user.phone : null;
        request.type = GetVerifyCodeRequest.REQUEST_TYPE_CHANGE_MOBILE;
        // voice is set to the SMS option, so the code is asked for as a text message.
        request.voice = GetVerifyCodeRequest.SEND_SMS;
        HttpExecutor.execute(request);
    }

    private void submit() {
        final String phone = phoneEdit.getTextContent().trim();
        String code = codeEdit.getTextContent().trim();
        // A malformed number and an empty code both stop here with the same phone-number message.
        if (!LText.isMobile(phone) || LText.empty(code)) {
            T.ss(getString(R.string.string_fill_right_phone_number));
            return;
        }
        ChangeMobileRequest request = new ChangeMobileRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                UserBean user = UserManager.getLoginUser();
                if (user != null) {
                    // The cached user changes only after the server confirms, so a failed change
                    // leaves the stored phone as it was.
                    user.phone = phone;
                    UserManager.saveUser(user);
                }
                T.ss(getString(R.string.settings_mobile_changed));
                ActivityNavigator.finishActivity((Context) ChangeMobileActivity.this);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.regionCode = REGION_CODE;
        request.phone = phone;
        request.code = code;
        HttpExecutor.execute(request);
    }
}
