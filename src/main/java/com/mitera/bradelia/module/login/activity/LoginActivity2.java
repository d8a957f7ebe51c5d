/*
 * Password sign-in screen: it checks the typed number, region code and password, signs the
 * password with PasswordSigner and sends a LoginRequest tagged with the role read from the
 * launching intent. The request's worker-thread callback stores the uid, tokens and user record;
 * on success a GreenSeedLoader is started with this activity attached, and its onLoginResult
 * callback leads to onLoginFinished, which opens MainActivity. WeChat sign-in runs alongside:
 * WechatLoginHelper is started on click, the auth code returns through a broadcast receiver
 * registered in onCreate and unregistered in onDestroy, and thirdPartLogin then either starts the
 * same loader or opens BindPhoneActivity.
 */
package com.mitera.bradelia.module.login.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.login.loader.GreenSeedLoader;
import com.mitera.bradelia.module.login.helper.WechatLoginHelper;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.receiver.LoginStateHelper;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.signer.PasswordSigner;

import net.bradelia.api.LoginRequest;
import net.bradelia.api.LoginResponse;
import net.bradelia.api.ThirdPartLoginRequest;
import net.bradelia.api.ThirdPartLoginResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Acts as the click listener for every view wired in onCreate and as the
 * GreenSeedLoader.JobListView passed to loader.attach once a login succeeds.
 */
public class LoginActivity2 extends AbsAuthCodeActivity implements View.OnClickListener, GreenSeedLoader.JobListView {
    /**
     * Read from the launching intent, -1 when the extra is absent; it is sent as the password
     * request's identity and the WeChat request's identityType, and forwarded to MainActivity and
     * BindPhoneActivity.
     */
    private int expectedRole;// 记录预期登录角色
    private EditText passwordEdit;
    private ImageView clearButton;
    private ImageView passwordToggle;
    private MTextView phoneCodeText;
    private MEditText phoneEdit;
    /**
     * Recovery-route dialog, built anew on each tap of the forgot-password text and set back to
     * null by closeAgreementDialog.
     */
    private BottomViewDialog findPasswordDialog;

    /**
     * Starts false to match the ic_hide icon set in onCreate, and is flipped after each toggle
     * tap.
     */
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the WeChat result receiver; the receiver field is assigned when the object is
        // constructed, so it already exists at this point.
        initFragments();
        expectedRole = getIntent().getIntExtra("key_expected_role", -1);
        clearButton = findViewById(R.id.iv_clear);
        phoneCodeText = findViewById(R.id.tv_country_phone_code);
        passwordEdit = findViewById(R.id.et_password);
        phoneEdit = findViewById(R.id.et_phone);
        passwordToggle = findViewById(R.id.iv_switch);
        passwordToggle.setImageResource(R.mipmap.ic_hide);

        passwordToggle.setOnClickListener(this);
        View buttonLogin = findViewById(R.id.btn_login);
        buttonLogin.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.loginWithCodeButton).setOnClickListener(this);
        findViewById(R.id.ll_country_phone_code).setOnClickListener(this);
        findViewById(R.id.wechatLoginText).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);

        // The phone watcher shows the clear button only while the phone field has text; both
        // watchers enable login only when phone and password are both non-empty, so phone "138"
        // with an empty password leaves the button disabled.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String type = s != null ? s.toString() : "";
                if (TextUtils.isEmpty(type)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                boolean enable = !TextUtils.isEmpty(type) && !TextUtils.isEmpty(passwordEdit.getText());
                buttonLogin.setEnabled(enable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String type = s != null ? s.toString() : "";
                boolean enable = !TextUtils.isEmpty(type) && !TextUtils.isEmpty(phoneEdit.getText());
                buttonLogin.setEnabled(enable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Pressing Done in the password field runs the same doLogin as the login button.
        passwordEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> handleEditorAction(textView, actionId, keyEvent));

        // Prefills from the stored login user, if any; an empty stored region falls back to "+86",
        // while with no stored user the region text keeps what the layout holds.
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            // 手机号码
            phoneEdit.setText(userBean.phone);
            // 区号
            String regionCode = userBean.regionCode;
            if (TextUtils.isEmpty(regionCode)) {
                regionCode = "+86";
            }
            phoneCodeText.setText(regionCode);
        }

        postSetupDirectHiresLogin();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login2;
    }

    private void initFragments() {
        IntentFilter filter = new IntentFilter(ConfigKeys.receiverWxLoginAuthCodeAction);
        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // from within this app reach it; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginResultReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityNavigator.hideKeyboard(this, getCurrentFocus());
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initFragments, pairing each onCreate with one
        // unregister.
        if (loginResultReceiver != null) {
            unregisterReceiver(loginResultReceiver);
        }
        super.onDestroy();
        closeAgreementDialog();
    }

    @Override
    public boolean closeAgreementDialog() {
        // Returns true only when a showing recovery dialog was dismissed; nulling the field means
        // the next tap builds a fresh dialog.
        if (findPasswordDialog != null && findPasswordDialog.isShowing()) {
            findPasswordDialog.dismiss();
            findPasswordDialog = null;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // 关闭页面
        if (id == R.id.backButton) {
            ActivityNavigator.navigateBack(this);
        }
        // 登录
        else if (id == R.id.btn_login) {
            // Clears the inherited isCodeLogin flag before sending, marking this as a password
            // attempt.
            isCodeLogin = false;
            doLogin();
            ActivityNavigator.hideKeyboard(LoginActivity2.this);
            EventTracker.obtain().action("sign-password-click").param("p", "1").send();
        }
        // 密码显示隐藏切换
        else if (id == R.id.iv_switch) {
            // The text is read first so the cursor can be placed at its end after the
            // transformation switch; empty text skips setSelection.
            String inputPwd = passwordEdit.getText().toString();
            if (passwordVisible) {
                passwordToggle.setImageResource(R.mipmap.ic_hide);
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordToggle.setImageResource(R.mipmap.ic_display);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            if (!LText.empty(inputPwd)) {
                passwordEdit.setSelection(inputPwd.length());
            }
            passwordVisible = !passwordVisible;
        }
        // 找回密码
        else if (id == R.id.tv_forget_password) {
            // Each tap inflates a new layout; every option closes the dialog, sends a tracking
            // event whose p is 1, 2 or 3, then opens ResetPasswordActivity2 or a WebViewActivity
            // with one of two configured URLs.
            View mHintLayout = LayoutInflater.from(this).inflate(R.layout.dialog_find_password_method, null);
            findPasswordDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, mHintLayout);
            // 方式一
            mHintLayout.findViewById(R.id.id_method1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAgreementDialog();
                    EventTracker.obtain().action("sign-find-password-click").param("p", "1").send();
                    Intent intent = new Intent(LoginActivity2.this, ResetPasswordActivity2.class);
                    ActivityNavigator.startActivity(LoginActivity2.this, intent);
                }
            });
            // 方式二
            mHintLayout.findViewById(R.id.id_method2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAgreementDialog();
                    EventTracker.obtain().action("sign-find-password-click").param("p", "2").send();
                    Intent intent = new Intent(LoginActivity2.this, WebViewActivity.class);
                    intent.putExtra("DATA_URL", AppConfig2.forgetPasswordUrl1);
                    ActivityNavigator.startActivity(LoginActivity2.this, intent);
                }
            });
            // 方式三
            mHintLayout.findViewById(R.id.id_method3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAgreementDialog();
                    EventTracker.obtain().action("sign-find-password-click").param("p", "3").send();
                    Intent intent = new Intent(LoginActivity2.this, WebViewActivity.class);
                    intent.putExtra("DATA_URL", AppConfig2.forgetPasswordUrl2);
                    ActivityNavigator.startActivity(LoginActivity2.this, intent);
                }
            });
            // 取消
            mHintLayout.findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAgreementDialog();
                }
            });
            findPasswordDialog.setAnimation(R.style.BottomToTopAnim);
            findPasswordDialog.setCancelable(true);
            findPasswordDialog.show();
        }
        // 清空输入
        else if (id == R.id.iv_clear) {
            // Clears both fields, not just the phone, then refocuses the phone field and asks the
            // input method to show the keyboard for it.
            phoneEdit.getText().clear();
            passwordEdit.getText().clear();
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            phoneEdit.requestFocus();
            (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)))
                    .showSoftInput(phoneEdit, 2);
        }
        // 使用验证码
        else if (id == R.id.loginWithCodeButton) {
            L.d("LoginActivity2", "use sms to login");
            // Goes back instead of starting an activity, then sends the tracking event with p=2.
            ActivityNavigator.navigateBack(this);
            EventTracker.obtain().action("sign-password-click").param("p", "2").send();
        }
        // 选择地区
        else if (id == R.id.ll_country_phone_code) {
            CountryListActivity.start(this);
        }
        // 微信登录
        else if (id == R.id.wechatLoginText) {
            isCodeLogin = false;
            // Starts WeChat authorization; the result arrives later through loginResultReceiver,
            // not as a return value.
            WechatLoginHelper.start(this, "LoginActivity2");
            EventTracker.obtain().action("sign-password-click").param("p", "4").send();
        }
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is consumed and triggers login; other actions return false so
        // default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ActivityNavigator.hideKeyboard(LoginActivity2.this, v);
            doLogin();
            return true;
        }
        return false;
    }

    private void setupDirectHiresLogin() {
        // Called only from the positive button of the error-1110 dialog in doLogin.
        Intent intent = new Intent(LoginActivity2.this, LoginStuckedActivity.class);
        ActivityNavigator.startActivity(LoginActivity2.this, intent);
    }

    private void doLogin() {
        // 获取手机号码
        final String phone = getCountryCode();
        // An empty number passes the phone field to setThrottledClick and stops without a toast.
        if (LText.empty(phone)) {
            ViewClickUtils.setThrottledClick(phoneEdit);
            return;
        }
        String countryCode = getPhone();
        // Region "+86" numbers must pass LText.isMobile; any other region only needs 6 to 11
        // characters, so "12345" is rejected while "123456" passes.
        if (TextUtils.equals("+86", countryCode)) {
            if (!LText.isMobile(phone)) {
                ViewClickUtils.setThrottledClickWithToast(phoneEdit, getString(R.string.string_fill_right_phone_number));
                return;
            }
        } else {
            if (phone.length() < 6 || phone.length() > 11) {// 国际手机号码不做精确校验
                ViewClickUtils.setThrottledClickWithToast(phoneEdit, getString(R.string.string_input_right_phone_number));
                return;
            }
        }
        // 获取密码
        final String password = passwordEdit.getText().toString();
        // The password must be non-empty and at least 6 characters, so "12345" gets the length
        // toast; no upper limit is checked.
        if (LText.empty(password)) {
            ViewClickUtils.setThrottledClick(passwordEdit);
            return;
        }
        if (password.length() < 6) {
            ViewClickUtils.setThrottledClickWithToast(passwordEdit, getString(R.string.string_input_right_length_of_pwd));
            return;
        }

        String encodePassword;
        // Only the signed value goes into the request; if signing throws, a toast asks for a
        // restart and nothing is sent.
        try {
            encodePassword = PasswordSigner.sign(password);
        } catch (Throwable t) {
            TLog.error("LoginActivity", t, "Compute password error.");
            T.ss("初始化密码异常，请重新启动App后再试.");
            return;
        }

        LoginRequest request = new LoginRequest(new ApiRequestCallback<LoginResponse>() {
            @Override
            public void onStart() {
                // Non-cancelable progress dialog, dismissed in onComplete and again by
                // onLoginStart and onLoginResult once the loader runs.
                showProgressDialog("正在登录中", false);
            }

            @Override
            public void handleInChildThread(HttpResponse2<LoginResponse> response) {
                LoginResponse data = response.data;
                if (data != null) {
                    long uid = data.uid;
                    int identity = data.identity;
                    String token = data.t;
                    String wtToken = data.wt;
                    String secretKey = data.secretKey;

                    // 重置联系人数据状态
                    ContactManager.getInstance().getDataSource().reset();

                    UserManager.setUid(uid);
                    ROLE role = UserManager.getRoleFromIdentity(identity);
                    UserManager.setToken(token);
                    UserManager.setWtToken(wtToken);
                    UserManager.setSecretKey(secretKey);
                    UserBean user = UserManager.getLoginUser();
                    if (user == null) {
                        user = new UserBean();
                    }
                    user.id = uid;
                    user.phone = phone;
                    user.role = role;
                    user.regionCode = countryCode;
                    long loginUserId = UserManager.saveUser(user);

                    ContactManager.getInstance().flushCache();
                    GroupDataManager.getInstance().clearCache();

                    response.putExtra("loginid", loginUserId);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<LoginResponse> response) {
                // A missing extra becomes -1, so a response without data, or a negative id from
                // saveUser, shows the failure toast; an id of 0 or more logs sign-access and
                // starts the loader, which reports back through onLoginResult.
                long loginUserId = response.getExtra("loginid") != null ? (Long) response.getExtra("loginid") : -1L;
                if (loginUserId >= 0) {
                    EventTracker.obtain().action("sign-access")
                            .param("p", phone)
                            .param("p2", "0")
                            .param("p3", "1")
                            .send();
                    GreenSeedLoader loader = new GreenSeedLoader();
                    loader.attach(LoginActivity2.this);
                    loader.start();
                } else {
                    T.ss("登录失败");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Error 1110 opens a two-button dialog whose positive button leads to
                // LoginStuckedActivity; 1007 shows the server's reason in a one-button dialog; any
                // other code is a toast with that reason.
                int errorCode = error.getErrorCode();
                if (errorCode == 1110) {
                    new DialogUtils.DialogBuilder(LoginActivity2.this).setDoubleButton()
                            .setTitle(R.string.warm_prompt).setDesc(R.string.login_account_error_tips_desc)
                            .setPositiveAction(R.string.contact_customer_service, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setupDirectHiresLogin();
                                }
                            }).setDismissAction(R.string.string_confirm).build().show();
                } else if (errorCode == 1007) {
                    new DialogUtils.DialogBuilder(LoginActivity2.this)
                            .setSingleButton().setTitle(R.string.warm_prompt).setDesc(error.getErrorReason()).setDismissAction(R.string.string_see).build().show();
                } else {
                    T.ss(error.getErrorReason());
                }
            }
        });
        // The request carries the expected role, the region text, the signed password and the
        // number as account; HttpExecutor.execute sends it and drives the callbacks above.
        request.identity = expectedRole;
        request.regionCode = countryCode;
        request.password = encodePassword;
        request.account = phone;
        HttpExecutor.execute(request);
    }

    @Override
    protected String getDefaultPhone() {
        // Returns null; the number is prefilled from the stored user in onCreate instead.
        return null;
    }

    @Override
    protected boolean isPasswordLogin() {
        return true;
    }

    @Override
    public String getCountryCode() {
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public void onImageUrlChanged(String url) {

    }

    @Override
    public void onLoginStart() {
        // Only dismisses any progress dialog still showing; nothing new is shown here.
        dismissProgressDialog();
    }

    @Override
    public void onLoginResult(boolean s, String message) {
        // Success continues to onLoginFinished; failure only toasts the message and leaves the
        // user on this screen.
        dismissProgressDialog();
        if (s) {
            onLoginFinished();
        } else {
            T.ss(message);
        }
    }

    @Override
    public String getPhone() {
        return phoneCodeText.getText().toString().trim();
    }

    @Override
    protected void onLoginFinished() {
        // Every identity goes on, as the code sign-in does: the login state is updated and the
        // broadcast sent before MainActivity opens and this screen finishes.
        // 更新登录状态
        LoginStateHelper.updateLoginState(this, false);
        // 通知授权结果
        sendLoginSuccessBroadcast();
        // 跳转主页
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key_expected_role", expectedRole);
        ActivityNavigator.openAndFinish(LoginActivity2.this, intent, true, 0);
    }

    private void sendLoginSuccessBroadcast() {
        // An implicit broadcast with FLAG_INCLUDE_STOPPED_PACKAGES, so receivers in stopped
        // packages are also matched.
        Intent intent = new Intent();
        intent.setAction(ConfigKeys.loginSuccessAction);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
    }

    /**
     * Accepts only the WeChat auth-code action whose dataString2 extra is "login"; other uses of
     * that action are ignored, and the code in dataString goes to thirdPartLogin.
     */
    private BroadcastReceiver loginResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 微信登录授权结果
            if (ConfigKeys.receiverWxLoginAuthCodeAction.equals(intent.getAction())
                    && "login".equals(intent.getStringExtra(ConfigKeys.dataString2))) {
                String authCode = intent.getStringExtra(ConfigKeys.dataString);
                thirdPartLogin(authCode);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and data is handled, read as a LevelBean whose code
        // gets a "+" prefix, so 852 becomes "+852". Picking the region already shown returns
        // early; a different one replaces the region text and clears both fields.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            LevelBean levelBean = (LevelBean) data.getSerializableExtra(ConfigKeys.dataEntity);
            if (levelBean == null) return;
            if (TextUtils.equals("+" + levelBean.code, getPhone())) return;
            phoneCodeText.setText("+" + levelBean.code);
            phoneEdit.getText().clear();
            passwordEdit.getText().clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed so it also sets RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back presses report RESULT_OK to the caller before the default finishing.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    private void thirdPartLogin(final String authCode) {
        // The typed number is read when the auth code arrives and may be empty, since the WeChat
        // button does not require one.
        final String phone = getCountryCode();
        ThirdPartLoginRequest request = new ThirdPartLoginRequest(new ApiRequestCallback<ThirdPartLoginResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("获取用户信息中…", false);
            }

            @Override
            public void handleInChildThread(HttpResponse2<ThirdPartLoginResponse> response) {
                ThirdPartLoginResponse data = response.data;
                if (TextUtils.isEmpty(data.openId)) {
                    GreenSeedLoader.saveThirdPartLogin(GreenSeedLoader.ThirdPartParams.builder()
                            .setUid(data.uid)
                            .setToken(data.t)
                            .setWtToken(data.wt)
                            .setSecretKey(data.secretKey)
                            .setAccount(data.account)
                            .setPhone(phone)
                            .setIdentity(data.identity)
                            .build());
                }
            }

            @Override
            public void onSuccess(HttpResponse2<ThirdPartLoginResponse> response) {
                // onSuccess repeats the openId test to pick the next step in
                // handleThirdPartOpenId.
                String openId = response.data.openId;
                handleThirdPartOpenId(openId);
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
        request.code = authCode;
        // The role is sent as a string, so the default -1 goes out as "-1".
        request.identityType = String.valueOf(expectedRole);
        HttpExecutor.execute(request);
    }

    private void handleThirdPartOpenId(String openId) {
        // An empty openId means the session was saved in handleInChildThread, so the loader starts
        // as in password login; otherwise BindPhoneActivity opens with the role and openId under
        // request code 0.
        if (TextUtils.isEmpty(openId)) {
            GreenSeedLoader loader = new GreenSeedLoader();
            loader.attach(this);
            loader.start();
        } else {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("key_expected_role", expectedRole);
            intent.putExtra("key_open_id", openId);
            ActivityNavigator.openForResult(LoginActivity2.this, intent, 0);
        }
    }
}
