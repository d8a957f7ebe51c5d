/*
 * Binds a phone number to a third-party account in two server steps, then signs in. onCreate reads
 * the openId and the wanted role from the intent. The code button runs requestCode, which asks by
 * SMS for a code meant for a third-party bind. The submit button runs bind, which sends phone,
 * code, role and openId and stores the returned login data. It then runs GreenSeedLoader and opens
 * the main screen only if that load succeeds, while a progress dialog stays up from the bind
 * request until the request fails or the load reports back.
 */
package com.mitera.bradelia.module.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.login.loader.GreenSeedLoader;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.receiver.LoginStateHelper;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetVerifyCodeRequest;
import net.bradelia.api.GetVerifyCodeResponse;
import net.bradelia.api.ThirdPartBindPhoneRequest;
import net.bradelia.api.ThirdPartBindPhoneResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Binds a phone to a WeChat account that has none yet (the openId comes under "key_open_id",
 * the wanted role under "key_expected_role"). After the bind the account is signed in, loaded and
 * the main screen opened.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every request from this screen carries this region code, and both requests first check the
     * number with LText.isMobile.
     */
    private static final String REGION_CODE = "+86";

    private MEditText phoneEdit;
    private MEditText codeEdit;
    private MTextView getCodeText;
    private String openId;
    /**
     * Set to -1 when the intent has no role; it is then sent to the server as "-1" and passed on
     * to the main screen unchanged.
     */
    private int expectedRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        openId = getIntent().getStringExtra("key_open_id");
        expectedRole = getIntent().getIntExtra("key_expected_role", -1);
        phoneEdit = findViewById(R.id.et_form_phone);
        codeEdit = findViewById(R.id.et_form_code);
        getCodeText = findViewById(R.id.tv_form_get_code);
        getCodeText.setOnClickListener(this);
        findViewById(R.id.btn_form_submit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            ActivityNavigator.finishActivity(this);
        } else if (id == R.id.tv_form_get_code) {
            requestCode();
        } else if (id == R.id.btn_form_submit) {
            bind();
        }
    }

    private void requestCode() {
        String phone = phoneEdit.getTextContent().trim();
        // An invalid number sends nothing; the phone field gives feedback with a message instead.
        if (!LText.isMobile(phone)) {
            ViewClickUtils.setThrottledClickWithToast(phoneEdit, getString(R.string.string_fill_right_phone_number));
            return;
        }
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(new ApiRequestCallback<GetVerifyCodeResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetVerifyCodeResponse> response) {
                T.ss(GetVerifyCodeRequest.REQUEST_FOR_SEND_SMS_CODE);
                // Disables the code button after a successful send so a second tap cannot start
                // another request.
                getCodeText.setEnabled(false);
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
        // The type tells the server the code is for a third-party bind rather than the default
        // login purpose.
        request.type = GetVerifyCodeRequest.REQUEST_TYPE_THIRD_BIND;
        request.voice = GetVerifyCodeRequest.SEND_SMS;
        HttpExecutor.execute(request);
    }

    private void bind() {
        final String phone = phoneEdit.getTextContent().trim();
        if (!LText.isMobile(phone)) {
            ViewClickUtils.setThrottledClickWithToast(phoneEdit, getString(R.string.string_fill_right_phone_number));
            return;
        }
        String code = codeEdit.getTextContent().trim();
        // An empty code sends nothing and gives feedback on the code field, without a message.
        if (LText.empty(code)) {
            ViewClickUtils.setThrottledClick(codeEdit);
            return;
        }
        ThirdPartBindPhoneRequest request = new ThirdPartBindPhoneRequest(new ApiRequestCallback<ThirdPartBindPhoneResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在绑定");
            }

            @Override
            public void handleInChildThread(HttpResponse2<ThirdPartBindPhoneResponse> response) {
                // Stores the returned uid, tokens, secret key and identity together with the
                // number typed here; a response with no data stores nothing.
                ThirdPartBindPhoneResponse data = response.data;
                if (data != null) {
                    GreenSeedLoader.saveThirdPartLogin(GreenSeedLoader.ThirdPartParams.builder()
                            .setUid(data.uid)
                            .setToken(data.t)
                            .setWtToken(data.wt)
                            .setSecretKey(data.secretKey)
                            .setPhone(phone)
                            .setIdentity(data.identity)
                            .build());
                }
            }

            @Override
            public void onSuccess(HttpResponse2<ThirdPartBindPhoneResponse> response) {
                // Success of the bind request alone does not open the main screen: the loader runs
                // first, and the progress dialog stays up until its result arrives.
                GreenSeedLoader loader = new GreenSeedLoader();
                loader.setView(new GreenSeedLoader.JobListView() {
                    @Override
                    public void onLoadResult(boolean success, String message) {
                        dismissProgressDialog();
                        if (success) {
                            openMain();
                        } else {
                            // On a failed load the user stays on this screen and sees the loader's
                            // message.
                            T.ss(message);
                        }
                    }
                });
                loader.load();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // This and the load result are the only places the dialog closes, so any new end
                // path must dismiss it too.
                dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        });
        request.regionCode = REGION_CODE;
        request.phone = phone;
        request.code = code;
        // The role goes as its decimal text, so 1 becomes "1".
        request.identityType = String.valueOf(expectedRole);
        request.openId = openId;
        HttpExecutor.execute(request);
    }

    private void openMain() {
        // Updates the login state and sets RESULT_OK for the caller, then opens MainActivity with
        // the same role and finishes this screen.
        LoginStateHelper.updateLoginState(this, false);
        setResult(Activity.RESULT_OK);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key_expected_role", expectedRole);
        ActivityNavigator.openAndFinish(this, intent, true, 0);
    }
}
