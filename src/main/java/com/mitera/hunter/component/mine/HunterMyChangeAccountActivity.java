/*
 * Lets the signed-in user move the account to a new phone number. It shows the current number,
 * checks the new one, requests a text or voice code, and submits the change. Each code request
 * first goes through the view model's machine-validation check. If the response flags the request,
 * a Geetest captcha runs and its answer is stored on mAuthParams before the code request is sent;
 * otherwise the request is sent at once. A successful code request starts a 60-second lock on both
 * send buttons, and a successful change shuts down the service manager and closes the screen.
 */
package com.mitera.hunter.component.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.login.activity.AuthParams;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.viewmodel.HMyChangeAccountViewModel;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import net.bradelia.api.PostManMachineValidationResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机
 */
public class HunterMyChangeAccountActivity extends HunterBaseActivity<HMyChangeAccountViewModel> {

    /**
     * Shared across every send attempt: the click handlers write the phone and send type, the
     * captcha callback adds its three answer fields, and sendSmsCode passes the whole object to
     * the view model.
     */
    private final AuthParams mAuthParams = AuthParams.obtain();

    private AppTitleView mTitleView;
    private EditText mPhoneEditText;
    private TextView mPhoneTextView;
    private TextView mCountryTextView;
    private TextView mTipsTextView;
    private TextView mSoundCodeTextView;
    private EditText mCodeEditText;
    private TextView mSendCodeTextView;
    private TextView mCompleteTextView;

    /**
     * Created in initData and released in onDestroy; startGeetest re-initialises it with a fresh
     * configuration on each captcha run.
     */
    private GT3GeetestUtils mGeetestUtils;
    /**
     * Only one timer exists at a time: startCountDown cancels any previous one, and onDestroy
     * cancels it so no tick touches the views afterwards.
     */
    private ResendCountDownTimer countDownTimer;

    public static void start(Context context) {
        Intent intent = new Intent(context, HunterMyChangeAccountActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_my_change_account;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mGeetestUtils = new GT3GeetestUtils(getHostActivity());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bindViews();
        observeViewModel();
        setListeners();
    }

    private void bindViews() {
        mTitleView = findViewById(R.id.title_view);
        mPhoneEditText = findViewById(R.id.et_change_account_phone);
        mPhoneTextView = findViewById(R.id.tv_change_account_phone);
        mCountryTextView = findViewById(R.id.tv_change_account_country);
        mTipsTextView = findViewById(R.id.tv_change_account_tips);
        mSoundCodeTextView = findViewById(R.id.tv_change_account_sound);
        mCodeEditText = findViewById(R.id.et_change_account_code);
        mSendCodeTextView = findViewById(R.id.tv_change_account_send_code);
        mCompleteTextView = findViewById(R.id.tv_activity_check_mail_complete);

        mTitleView.setDefaultBackAction();
        mTitleView.applyDefaultStyle();

        ActivityNavigator.showKeyboard(getHostActivity(), mPhoneEditText);
    }

    private void setListeners() {
        //获取验证码
        mSendCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    String phone = mPhoneEditText.getText().toString().trim();
                    // The voice button below sets type "1" instead; the phone and type are stored
                    // here so they travel with the later code request.
                    mAuthParams.setPhone(phone).setSendType("0");
                    // Sends no code itself; the answer comes back through machineValidationResult,
                    // and handleValidationResponse chooses between the captcha and a direct send.
                    viewModel.checkMachineValidation(phone);
                }
            }
        });

        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Keeps the submit button disabled while the code field is empty, for example
                // after a country change clears it.
                mCompleteTextView.setEnabled(!LText.isEmptyOrNull(code));
            }
        });

        mCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    String phone = mPhoneEditText.getText().toString().trim();
                    String code = mCodeEditText.getText().toString().trim();
                    String areaCode = mCountryTextView.getText().toString().trim();
                    // An empty trimmed code stops the submit here; the code field gets the
                    // throttled feedback and no request is made.
                    if (LText.empty(code)) {
                        ViewClickUtils.setThrottledClick(mCodeEditText);
                        return;
                    }
                    // The area code is sent as the displayed text, including its leading plus
                    // sign.
                    viewModel.changeAccount(phone, code, areaCode);
                }
            }
        });

        mSoundCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    String phone = mPhoneEditText.getText().toString().trim();
                    mAuthParams.setPhone(phone).setSendType("1");
                    viewModel.checkMachineValidation(phone);
                }
            }
        });
    }

    private void observeViewModel() {
        // Each result stream maps to one handler below; messageLiveData drives the progress
        // dialog, where an empty message means hide it.
        viewModel.getUserInfo().observe(this, this::showUserInfo);
        viewModel.errorLiveData.observe(getHostActivity(), error -> showError(error));
        viewModel.messageLiveData.observe(getHostActivity(), this::toggleProgress);
        viewModel.machineValidationResult.observe(getHostActivity(),response -> handleValidationResponse(response));
        viewModel.verifyCodeResult.observe(getHostActivity(),this::handleSmsResult);
        viewModel.changeAccountResult.observe(getHostActivity(),this::handleChangeResult);
    }

    private void showUserInfo(UserInfo info) {
        // Without user info there is no current number to show, so the screen closes after a
        // toast.
        if (info == null) {
            T.ss("数据错误");
            ActivityNavigator.finishActivity(getHostActivity());
            return;
        }
        mPhoneTextView.setText(info.getPhone());
    }

    private static void showError(HttpError error) {
        T.ss(error.getErrorReason());
    }

    private void toggleProgress(String message) {
        if (TextUtils.isEmpty(message)) {
            dismissProgressDialog();
        } else {
            showProgressDialog(message);
        }
    }

    private void handleValidationResponse(PostManMachineValidationResponse response){
        // A flagged request dismisses the progress dialog before the captcha opens; startCaptcha
        // is the JSON later handed to Geetest in onButtonClick.
        if (response.isMachine){
            dismissProgressDialog();
            startGeetest(response.startCaptcha);
        }else {
            sendSmsCode();
        }
    }

    /**
     * Whatever the code, focus moves to the code field and the resend lock starts; only "0" and
     * "1" add a toast.
     */
    private void handleSmsResult(String code){
        if ("0".equals(code)){
            T.ss("短信验证码正在发送，请注意查收");
        }
        if ("1".equals(code)){
            T.ss("请等待接听验证码");
        }
        ActivityNavigator.showKeyboard(getHostActivity(), mCodeEditText);
        startCountDown();
    }

    private void handleChangeResult(Boolean success){
        // A false result does nothing, so the screen stays open and the user can try again.
        if (success){
            T.ss("修改成功");
            ServiceManager.getInstance().shutdown();
            ActivityNavigator.finishActivity(getHostActivity());
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityNavigator.hideKeyboard(getHostActivity());
    }

    @Override
    protected void onDestroy() {
        // Releases the captcha helper and stops the timer before the base class tears the screen
        // down.
        if (mGeetestUtils != null) {
            mGeetestUtils.destory();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Shows or hides the voice-code hint and button together; onActivityResult hides them with
     * INVISIBLE, so the layout keeps their space.
     */
    private void setSoundVisibility(int visibility) {
        mTipsTextView.setVisibility(visibility);
        mSoundCodeTextView.setVisibility(visibility);
    }

    /**
     * Shared by all three buttons; on failure it gives the phone field a throttled toast and
     * returns false.
     */
    private boolean checkInput() {
        String phone = mPhoneEditText.getText().toString().trim();
        if (LText.empty(phone)) {
            ViewClickUtils.setThrottledClickWithToast(mPhoneEditText, "请先输入新手机号");
            return false;
        }
        // For "+86" the number must pass LText.isMobile; any other area only needs 6 to 11
        // characters, so "12345" (5) fails and "1234567" (7) passes.
        if (TextUtils.equals("+86", mCountryTextView.getText().toString().trim())) {
            if (!LText.isMobile(phone)) {
                ViewClickUtils.setThrottledClickWithToast(mPhoneEditText, "请输入正确手机号");
                return false;
            }
        } else {
            if (phone.length() < 6 || phone.length() > 11) {
                ViewClickUtils.setThrottledClickWithToast(mPhoneEditText, "请输入正确手机号");
                return false;
            }
        }
        return true;
    }

    private void sendSmsCode() {
        // Reads both fields at send time, so a captcha that finishes later still uses what the
        // fields hold then.
        String phone = mPhoneEditText.getText().toString().trim();
        String areaCode = mCountryTextView.getText().toString().trim();
        viewModel.sendVerifyCode(phone, areaCode, mAuthParams);
    }

    private void startGeetest(final String registerJson) {
        final GT3ConfigBean configuration = new GT3ConfigBean();
        // These settings apply to every run: tapping outside can't close the dialog, and both the
        // request and the web view time out after 10000 ms (10 s).
        configuration.setPattern(1);
        configuration.setCanceledOnTouchOutside(false);
        configuration.setLang(null);
        configuration.setTimeout(10000);
        configuration.setWebviewTimeout(10000);

        configuration.setListener(new GT3Listener() {
            @Override
            public void onClosed(int status) {
                Log.e("HunterMyChangeAccountActivity", "GT3BaseListener-->onClosed-->" + status);
            }

            @Override
            public void onStatistics(String result) {
                L.e("HunterMyChangeAccountActivity", "GT3BaseListener-->onStatistics-->" + result);
            }

            @Override
            public void onFailed(GT3ErrorBean error) {
                L.e("HunterMyChangeAccountActivity", "GT3BaseListener-->onFailed-->" + error.toString());
            }

            @Override
            public void onSuccess(String status) {
                L.e("HunterMyChangeAccountActivity", "GT3BaseListener-->onSuccess-->" + status);
            }

            @Override
            public void onApi1Result(String result) {
                L.e("HunterMyChangeAccountActivity", "GT3BaseListener-->onApi1Result-->" + result);
            }

            @Override
            public void onDialogReady(String result) {
                L.e("HunterMyChangeAccountActivity", "GT3BaseListener-->onDialogReady-->" + result);
            }

            @Override
            public void onDialogResult(String result) {
                L.e("HunterMyChangeAccountActivity", "GT3BaseListener-->onDialogResult-->" + result);

                // An empty result carries no captcha answer, so no code request is made.
                if (TextUtils.isEmpty(result)) {
                    T.ss("参数出错，请重试");
                    return;
                }

                try {
                    // optString returns an empty string for a missing key instead of throwing, so
                    // only malformed JSON reaches the catch.
                    JSONObject resultJson = new JSONObject(result);
                    mAuthParams.
                            setGeetestChallenge(resultJson.optString("geetest_challenge")).
                            setGeetestValidate(resultJson.optString("geetest_validate")).
                            setGeetestSeccode(resultJson.optString("geetest_seccode"));
                    mGeetestUtils.showSuccessDialog();
                    // The captcha answer is stored on mAuthParams first so it is passed along
                    // with this request.
                    sendSmsCode();
                } catch (JSONException e) {
                    T.ss("参数出错，请重试");
                    mGeetestUtils.showFailedDialog();
                }

            }

            @Override
            public void onButtonClick() {
                try {
                    // registerJson is the startCaptcha text from the validation response; if it
                    // fails to parse, the API-1 JSON is set to null and getGeetest is still
                    // called.
                    JSONObject registerParams = new JSONObject(registerJson);
                    configuration.setApi1Json(registerParams);
                } catch (JSONException e) {
                    T.ss("参数出错，请重试");
                    configuration.setApi1Json(null);
                }
                mGeetestUtils.getGeetest();
            }
        });

        // init must receive the finished configuration, listener included, before startCustomFlow
        // opens the captcha.
        mGeetestUtils.init(configuration);
        mGeetestUtils.startCustomFlow();
    }

    private void startCountDown() {
        // Cancelling first stops two timers from writing the button label at the same time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Counts 60 s in 1 s steps; both send buttons stay disabled until onFinish enables them
        // again.
        countDownTimer = new ResendCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
        mSendCodeTextView.setEnabled(false);
        mSoundCodeTextView.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request code 0 with RESULT_OK and non-null data; the extra is a LevelBean
        // whose code is the area without its plus sign.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            LevelBean bean = (LevelBean) data.getSerializableExtra(ConfigKeys.dataEntity);
            String oldCode = mCountryTextView.getText().toString().trim();
            if (bean == null) {
                return;
            }
            // Choosing the area already shown changes nothing and keeps the typed number. For
            // example, with "+86" shown and bean.code "44", the voice option is hidden, the label
            // becomes "+44" and both fields are cleared.
            if (TextUtils.equals("+" + bean.code, oldCode)) {
                return;
            } else if (TextUtils.equals("+" + bean.code, "+86")) {
                setSoundVisibility(View.VISIBLE);
            } else {
                setSoundVisibility(View.INVISIBLE);
            }
            mCountryTextView.setText("+" + bean.code);
            // Clearing both fields forces a fresh number for the new area and, through the code
            // watcher, disables submit again.
            mPhoneEditText.getText().clear();
            mCodeEditText.getText().clear();
        }
    }

    private class ResendCountDownTimer extends CountDownTimer {

        ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down, so 59999 ms displays 59.
            mSendCodeTextView.setText(String.format(getString(R.string.hunter_my_change_account_resend),
                    (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // Restores the label and unlocks both send buttons.
            mSendCodeTextView.setText("获取验证码");
            mSendCodeTextView.setEnabled(true);
            mSoundCodeTextView.setEnabled(true);
        }
    }
}
