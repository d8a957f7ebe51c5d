/*
 * Drives the password reset by phone. A tap on the get-code link checks the number and asks the
 * server for an SMS code. Submit checks the phone, code and password again, signs the password and
 * posts the reset request. After a code is sent, a 60-second CountDownTimer keeps the link
 * disabled; requestCode and onDestroy share that timer field. Both requests carry the fixed region
 * code.
 */
package com.mitera.bradelia.module.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.signer.PasswordSigner;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GetVerifyCodeRequest;
import net.bradelia.api.GetVerifyCodeResponse;
import net.bradelia.api.ResetPasswordRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 找回密码: a code is sent to the phone, then the code and a new password (6 characters or more)
 * reset the password. The screen closes once the server accepts it.
 */
public class ResetPasswordActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as regionCode with both the code request and the reset request.
     */
    private static final String REGION_CODE = "+86";

    private MEditText phoneEdit;
    private MEditText codeEdit;
    private MEditText passwordEdit;
    private MTextView getCodeText;
    /**
     * Null until the first code is sent successfully, and replaced on each later send; onFinish
     * re-enables the get-code link.
     */
    private CountDownTimer codeTimer;

    @Override
    protected void onDestroy() {
        // Cancelling here stops a running countdown from calling onFinish on the link after the
        // screen is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password2);
        phoneEdit = findViewById(R.id.et_form_phone);
        codeEdit = findViewById(R.id.et_form_code);
        passwordEdit = findViewById(R.id.et_form_password);
        getCodeText = findViewById(R.id.tv_form_get_code);
        getCodeText.setOnClickListener(this);
        findViewById(R.id.btn_form_submit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        UserBean user = UserManager.getLoginUser();
        // The phone field is prefilled only when a user is signed in and has a non-empty phone;
        // otherwise it keeps the layout's content.
        if (user != null && !LText.empty(user.phone)) {
            phoneEdit.setText(user.phone);
        }
    }

    @Override
    public void onClick(View v) {
        // The three views registered in onCreate are told apart by view id.
        int id = v.getId();
        if (id == R.id.iv_back) {
            ActivityNavigator.finishActivity(this);
        } else if (id == R.id.tv_form_get_code) {
            requestCode();
        } else if (id == R.id.btn_form_submit) {
            submit();
        }
    }

    private void requestCode() {
        String phone = phoneEdit.getTextContent().trim();
        // With an invalid number, no request is sent; the field and the "fill right phone number"
        // message go to ViewClickUtils instead.
        if (!LText.isMobile(phone)) {
            ViewClickUtils.setThrottledClickWithToast(phoneEdit, getString(R.string.string_fill_right_phone_number));
            return;
        }
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(new ApiRequestCallback<GetVerifyCodeResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetVerifyCodeResponse> response) {
                T.ss(GetVerifyCodeRequest.REQUEST_FOR_SEND_SMS_CODE);
                // The link is disabled only after the server accepts the send, so a failed send
                // leaves it usable for a retry.
                getCodeText.setEnabled(false);
                // An earlier countdown is cancelled before it is replaced, so its onFinish cannot
                // re-enable the link before the new 60 seconds are over.
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                // Runs 60000 ms and ticks every 1000 ms. onTick is empty, so the link's label
                // stays the same and only onFinish has an effect.
                codeTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        getCodeText.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.phone = phone;
        request.regionCode = REGION_CODE;
        // type and voice take GetVerifyCodeRequest's reset-password and SMS constants.
        request.type = GetVerifyCodeRequest.REQUEST_TYPE_RESET_PASSWORD;
        request.voice = GetVerifyCodeRequest.SEND_SMS;
        HttpExecutor.execute(request);
    }

    private void submit() {
        // The phone is checked again because it may have been edited after the code was sent.
        String phone = phoneEdit.getTextContent().trim();
        if (!LText.isMobile(phone)) {
            ViewClickUtils.setThrottledClickWithToast(phoneEdit, getString(R.string.string_fill_right_phone_number));
            return;
        }
        String code = codeEdit.getTextContent().trim();
        if (LText.empty(code)) {
            ViewClickUtils.setThrottledClick(codeEdit);
            return;
        }
        // The password is not trimmed, so spaces count toward the minimum; for example "abc"
        // followed by three spaces has length 6 and passes.
        String password = passwordEdit.getTextContent();
        if (password.length() < 6) {
            ViewClickUtils.setThrottledClickWithToast(passwordEdit, getString(R.string.string_input_right_length_of_pwd));
            return;
        }
        String signedPassword;
        // Any Throwable from signing is caught. Nothing is sent, and the toast asks the user to
        // restart the app.
        try {
            signedPassword = PasswordSigner.sign(password);
        } catch (Throwable t) {
            T.ss("初始化密码异常，请重新启动App后再试.");
            return;
        }
        // onStart shows the progress dialog and onComplete dismisses it. On success a toast is
        // shown and the screen closes.
        ResetPasswordRequest request = new ResetPasswordRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在提交");
            }

            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                T.ss("密码已重置，请使用新密码登录");
                ActivityNavigator.finishActivity(ResetPasswordActivity2.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The phone goes as the account, and only the signed password is sent, never the plain
        // text.
        request.account = phone;
        request.phoneCode = code;
        request.password = signedPassword;
        request.regionCode = REGION_CODE;
        HttpExecutor.execute(request);
    }
}
