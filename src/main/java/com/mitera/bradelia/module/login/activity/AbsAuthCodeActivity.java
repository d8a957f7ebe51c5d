/*
 * Drives a code-based sign-in on a login screen. onSubmitAuthCode asks the server whether a human
 * check is needed and, if so, runs a Geetest captcha through runGeetestVerify. It then requests a
 * verify code, and smsCodeCallback or imageCodeCallback shows the SMS or image-code fragment; both
 * fragments sit hidden in R.id.container after onCreate. authParams is the shared state: each step
 * fills in fields that requestVerifyCode later copies into its request. A second path starts a
 * companion app's auth screen with request code 1001, whose result reaches loginWithToken; that
 * either stores the session and starts GreenSeedLoader or loops back through handleLoginResponse.
 */
package com.mitera.bradelia.module.login.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.login.helper.AutoLoginHelper;
import com.mitera.bradelia.module.login.loader.GreenSeedLoader;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.fragment.ImageAuthCodeFragment;
import com.mitera.bradelia.module.login.fragment.ImageAuthCodeListener;
import com.mitera.bradelia.module.login.fragment.SMSAuthCodeFragment;
import com.mitera.bradelia.module.register.support.QuickCompleteCache;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.utils.AppInfoUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.DHLoginRequest;
import net.bradelia.api.DHLoginResponse;
import net.bradelia.api.GetImageCodeRequest;
import net.bradelia.api.GetImageCodeResponse;
import net.bradelia.api.GetVerifyCodeRequest;
import net.bradelia.api.GetVerifyCodeResponse;
import net.bradelia.api.PostManMachineValidationRequest;
import net.bradelia.api.PostManMachineValidationResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for login screens that request an SMS or voice code, with an image code or captcha step
 * when the server asks for one, and an optional login through the com.mitera.directhires app.
 * Subclasses supply the layout that is inflated into R.id.main, plus the default phone.
 */
public abstract class AbsAuthCodeActivity extends BaseActivity implements ImageAuthCodeListener {
    /**
     * Image-code step, shown by showImageCodeFragment when the verify-code response carries an
     * image URL and hidden again by onClose.
     */
    private ImageAuthCodeFragment imageAuthFragment;
    /**
     * Code-entry step; its hasSentTo check lets onSubmitAuthCode skip new requests for a phone it
     * reports as already sent to.
     */
    private SMSAuthCodeFragment smsAuthFragment;
    /**
     * Created in onCreate and released in onDestroy; every runGeetestVerify call reuses this one
     * instance.
     */
    private GT3GeetestUtils geetestManager;
    /**
     * Rebuilt on each runGeetestVerify call; the listener's onButtonClick writes the parsed
     * captcha config into it.
     */
    private GT3ConfigBean geetestConfig;
    /**
     * Carries request fields across steps: onSubmitAuthCode resets the three captcha fields to
     * null so an earlier validation is not resent, and onDialogResult fills them in again.
     */
    protected final AuthParams authParams = AuthParams.create();
    /**
     * Kept so closeAgreementDialog can dismiss it; set back to null after dismissal, so a second
     * close returns false.
     */
    private BottomViewDialog agreementDialog;
    /**
     * Set true just before the companion auth screen starts, and reset to false if starting throws
     * or the companion app is not installed; isCodeSending reports this value.
     */
    protected boolean directHiresLaunched;

    /**
     * Created only in setupDirectHiresLogin when the companion app is installed; loginWithToken
     * calls showLoading and dismiss on it.
     */
    private AutoLoginHelper autoLoginHelper;

    /**
     * Phone returned by the companion auth screen; loginWithToken shows it in the loading view
     * when it is given no phone.
     */
    protected String lastPhone;

    /** Whether the sign-in in progress uses a code; the password screen clears it. */
    protected boolean isCodeLogin = true;

    /**
     * geetestManager is built before the layout and fragments so that every later callback can use
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        geetestManager = new GT3GeetestUtils(this);
        setContentView(R.layout.activity_abs_auth_code);
        // The two-argument inflate attaches the subclass layout as a child of R.id.main, so the
        // shell's own views, including R.id.container, stay in place.
        LayoutInflater.from(this).inflate(getLayoutResId(), findViewById(R.id.main));
        // Must follow setContentView, because the fragments are added to R.id.container from that
        // layout.
        initFragments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1001 == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                lastPhone = data.getStringExtra( "phoneGHI");
                String t = data.getStringExtra("t");
                if (!TextUtils.isEmpty(lastPhone) && !TextUtils.isEmpty(t)) {
                    loginWithToken(t, lastPhone, null, null, null);
                    L.d("AbsAuthCodeActivity", String.format("phoneGHI[%s]", lastPhone));
                }

            } else if (Activity.RESULT_CANCELED == resultCode && data != null) {
                // A missing extra defaults to 0, which matches neither branch, so no toast is
                // shown.
                int errorCode = data.getIntExtra("errorCode", 0);
                if (-100 == errorCode) {
                    T.ss("获取失败，请重试");
                } else if (-101 == errorCode) {
                    T.ss("未获取到正在登录的店长账号");
                }
            }
        }
    }

    /**
     * Adds both fragments to the same container in one transaction and then hides each, so the
     * screen starts with neither step visible. commitAllowingStateLoss lets these commits go
     * through even after state has been saved.
     */
    private void initFragments() {
        imageAuthFragment = ImageAuthCodeFragment.newInstance();
        smsAuthFragment = SMSAuthCodeFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, imageAuthFragment)
                .add(R.id.container, smsAuthFragment)
                .commitAllowingStateLoss();
        // The fragment gets the subclass's default phone code, which is null unless
        // getDefaultPhoneCode is overridden.
        smsAuthFragment.setPhoneCode(getDefaultPhoneCode());
        hideFragment(imageAuthFragment, false);
        hideFragment(smsAuthFragment, false);
    }

    /**
     * Each show or hide is its own transaction; with animate set, the same custom enter and exit
     * animations are applied in both directions.
     */
    private void showFragment(Fragment fragment, boolean animate) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (animate) {
            ft.setCustomAnimations(R.anim.activity_new_enter_up_glide, R.anim.activity_new_exit_up_glide);
        }
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    private void hideFragment(Fragment fragment, boolean animate) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (animate) {
            ft.setCustomAnimations(R.anim.activity_new_enter_up_glide, R.anim.activity_new_exit_up_glide);
        }
        ft.hide(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Back from the image-code step hides only that fragment, with animation; the SMS step keeps
     * whatever state it had.
     */
    @Override
    public void onClose() {
        hideFragment(imageAuthFragment, true);
    }

    /**
     * Hides the SMS step, leaving neither fragment visible; onKeyDown treats that state as the
     * base screen.
     */
    @Override
    public void onRetry() {
        hideFragment(smsAuthFragment, true);
    }

    /**
     * Fetches a fresh image code and hands its URL to the image fragment. A response that arrives
     * after the activity is destroyed is dropped, and a failure only shows the server's reason.
     * The two request fields are filled from getCountryCode and getPhone as assigned below.
     */
    @Override
    public void onRefreshImage() {
        GetImageCodeRequest request = new GetImageCodeRequest(new ApiRequestCallback<GetImageCodeResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetImageCodeResponse> response) {
                if (isDestroy) {
                    return;
                }
                String imgUrl = response.data.imgUrl;
                showImageCode(imgUrl);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.phone = getCountryCode();
        request.regionCode = getPhone();
        HttpExecutor.execute(request);
    }

    /**
     * Forwards the URL to the image fragment, which exists only after initFragments has run in
     * onCreate.
     */
    public void showImageCode(String url) {
        imageAuthFragment.setImageUrl(url);
    }

    /**
     * Returns directHiresLaunched; the agreement dialog's analytics map true to source "1" and
     * false to "0".
     */
    @Override
    public boolean isCodeSending() {
        return directHiresLaunched;
    }

    /**
     * Starts a code request. It fills authParams, using getDefaultPhone when phone is null, stores
     * the type argument through setVoice and clears the captcha fields. If the SMS step has
     * already sent to this phone, it is simply shown again. Otherwise the human-check request
     * decides the path. With isMachine true, the progress dialog closes, the captcha runs, and its
     * success requests the code with smsCodeCallback. With isMachine false, the code is requested
     * directly with imageCodeCallback, so the server can still answer with an image code.
     */
    @Override
    public void onSubmitAuthCode(String phone, String type, String imgCode) {
        authParams.setPhone(phone == null ? getDefaultPhone() : phone)
                .setRegionCode(getCountryCode())
                .setVoice(type)
                .setImgCode(imgCode)
                .setValidate(null).setSeccode(null).setChallenge(null);
        // Example: submitting the same phone again after a successful send makes no request at all
        // and only shows the SMS step.
        if (smsAuthFragment.hasSentTo(authParams.phone)) {
            dismissProgressDialog();
            showFragment(smsAuthFragment, true);
            return;
        }
        PostManMachineValidationRequest request = new PostManMachineValidationRequest(new ApiRequestCallback<PostManMachineValidationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                AbsAuthCodeActivity.this.showProgressDialog("登录校验…");
            }

            @Override
            public void onSuccess(HttpResponse2<PostManMachineValidationResponse> response) {
                if (response.data.isMachine) {
                    dismissProgressDialog();
                    runGeetestVerify(response.data.startCaptcha, new Callback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            requestVerifyCode(smsCodeCallback);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                } else {
                    requestVerifyCode(imageCodeCallback);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.phone = authParams.phone;
        request.type = authParams.type;
        HttpExecutor.execute(request);
    }

    @Override
    public void onSubmitAuthCodeWithToken(String phone, String token, String regionCode, String signType) {
        authParams.setPhone(phone).setVoice(token);
        if (!TextUtils.isEmpty(regionCode)) {
            authParams.setSafePhone(regionCode);
        }
        if (!TextUtils.isEmpty(signType)) {
            authParams.setType(signType);
        }
        requestVerifyCode(smsCodeCallback);
    }

    /**
     * Configures a fresh captcha run and starts the custom flow. The server's captchaConfig JSON
     * is parsed only when the SDK reports the button click; a parse error shows a toast and passes
     * null. A dialog result stores the three geetest_ fields in authParams before
     * validateListener.onSuccess, so the following requestVerifyCode sends them. An SDK failure
     * calls onFailure instead. A null validateListener is tolerated on both paths.
     */
    public void runGeetestVerify(final String captchaConfig, final Callback<Void> validateListener) {
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        geetestConfig.setCanceledOnTouchOutside(false);
        geetestConfig.setLang(null);
        geetestConfig.setTimeout(10000);
        geetestConfig.setWebviewTimeout(10000);
        geetestConfig.setListener(new GT3Listener() {
            @Override
            public void onButtonClick() {
                try {
                    JSONObject object = new JSONObject(captchaConfig);
                    geetestConfig.setApi1Json(object);
                } catch (JSONException e) {
                    T.ss("参数出错，请重试");
                    geetestConfig.setApi1Json(null);
                }
                geetestManager.getGeetest();
            }

            @Override
            public void onSuccess(String s) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onSuccess-->" + s);
            }

            @Override
            public void onApi1Result(String s) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onApi1Result-->" + s);
            }

            @Override
            public void onDialogReady(String s) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onDialogReady-->" + s);
            }

            @Override
            public void onDialogResult(String s) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onDialogResult-->" + s);
                // An empty result shows a toast and returns without calling validateListener, so
                // the caller's flow simply stops there.
                if (TextUtils.isEmpty(s)) {
                    T.ss("参数出错，请重试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optString does not throw on a missing key, so only malformed JSON reaches
                    // the catch branch and the failure dialog.
                    authParams.setChallenge(jsonObject.optString("geetest_challenge"))
                            .setValidate(jsonObject.optString("geetest_validate"))
                            .setSeccode(jsonObject.optString("geetest_seccode"));
                    geetestManager.showSuccessDialog();
                    if (validateListener != null) {
                        validateListener.onSuccess(null);
                    }
                } catch (JSONException e) {
                    T.ss("参数出错，请重试");
                    geetestManager.showFailedDialog();
                }
            }

            @Override
            public void onClosed(int i) {
                Log.e("AbsAuthCodeActivity", "GT3BaseListener-->onClosed-->" + i);
            }

            @Override
            public void onFailed(GT3ErrorBean geetestError) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onFailed-->" + geetestError.toString());
                if (validateListener != null) {
                    validateListener.onFailure();
                }
            }

            @Override
            public void onStatistics(String result) {
                L.e("AbsAuthCodeActivity", "GT3BaseListener-->onStatistics-->" + result);
            }
        });
        // The config is handed over before geetestManager.startCustomFlow() is called.
        geetestManager.init(geetestConfig);
        geetestManager.startCustomFlow();
    }

    /**
     * Builds the verify-code request from authParams and passes the response data to the given
     * callback. regionCode falls back to getPhone when authParams has none, and imgCode is set
     * only when non-empty. The progress dialog opens in onStart and closes in onComplete. Results
     * after destruction are dropped, and a failure shows the server reason before
     * callback.onFailure runs.
     */
    private void requestVerifyCode(final VerifyCodeCallback callback) {
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(new ApiRequestCallback<GetVerifyCodeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                AbsAuthCodeActivity.this.showProgressDialog("请求获取验证码…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetVerifyCodeResponse> response) {
                if (isDestroy) {
                    return;
                }
                callback.onSuccess(response.data);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                if (isDestroy) {
                    return;
                } else {
                    T.ss(error.getErrorReason());
                }
                callback.onFailure(error);
            }
        });
        request.phone = authParams.phone;
        request.safePhone = authParams.safePhone;
        request.regionCode = TextUtils.isEmpty(authParams.regionCode) ? getPhone() : authParams.regionCode;
        request.type = authParams.type;

        if(!TextUtils.isEmpty(authParams.imgCode)) {
            request.imgCode = authParams.imgCode;
        }
        request.voice = authParams.voice;
        request.challenge = authParams.challenge;
        request.validate = authParams.validate;
        request.seccode = authParams.seccode;
        HttpExecutor.execute(request);
    }

    /**
     * Hides the SMS step without animation and slides in the image step; the first argument goes
     * to setPhone, and the fragment later hands it back.
     */
    private void showImageCodeFragment(String phone, String imgCodeUrl) {
        hideFragment(smsAuthFragment, false);
        showFragment(imageAuthFragment, true);
        imageAuthFragment.setPhone(phone);
        showImageCode(imgCodeUrl);
    }

    /**
     * Swaps to the SMS step. Both callers pass animate true only when no image code was entered,
     * so leaving the image step is not animated.
     */
    private void showSmsFragment(boolean animate) {
        hideFragment(imageAuthFragment, false);
        showFragment(smsAuthFragment, animate);
        smsAuthFragment.setRegionCode(getCountryCode());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (imageAuthFragment.isVisible()) {
                onClose();
            } else if (smsAuthFragment.isVisible()) {
                onRetry();
            } else {
                if (shouldShowExitDialog()) {
                    ActivityNavigator.backToHome(this);
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (geetestManager != null) {
            geetestManager.destory();
        }
        super.onDestroy();
    }

    /**
     * Subclasses return false so that back on the base screen finishes the activity.
     */
    protected boolean shouldShowExitDialog() {
        return true;
    }

    /**
     * Posting to the main handler runs setupDirectHiresLogin on a later pass of the main looper,
     * not inside the caller.
     */
    protected void postSetupDirectHiresLogin() {
        App.get().getMainHandler().post(this::setupDirectHiresLogin);
    }

    /**
     * If the companion app is installed at the required version, shows its login entry and divider
     * and creates autoLoginHelper. The first time QuickCompleteCache has no record, it also starts
     * the auto-login prompt, whose accept path launches the same auth screen. The p param records
     * 1 for the button and 0 for the prompt. Otherwise both views are hidden and
     * directHiresLaunched is cleared.
     */
    private void setupDirectHiresLogin() {
        TextView tvLogin = (TextView) findViewById(R.id.directHiresLoginText);
        if(isDirectHiresInstalled(this)) {
            findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(v -> {
                launchDirectHiresAuth(1001);
                EventTracker.obtain().action("dzzp-account-login")
                        .param("p", "1")
                        .send();
            });
            autoLoginHelper = new AutoLoginHelper(this);
            if(!QuickCompleteCache.hasShownAuthDialog()) {
                // The flag is set before start, so a later call sees it set even if the prompt is
                // never answered.
                QuickCompleteCache.setHasShownAuthDialog(true);
                autoLoginHelper.setListener(new AutoLoginHelper.AutoLoginListener() {

                    @Override
                    public void onAutoLogin() {
                        launchDirectHiresAuth(1001);
                        EventTracker.obtain().action("dzzp-account-login")
                                .param("p", "0")
                                .send();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                autoLoginHelper.start();

                EventTracker.obtain().action("login-access-auto-window").send();
            }
        } else {
            directHiresLaunched = false;
            findViewById(R.id.view_divider).setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the companion app's auth activity by explicit component. directHiresLaunched is set
     * first and reset if startActivityForResult throws, which shows a toast instead. The result
     * comes back to onActivityResult under requestCode.
     */
    protected void launchDirectHiresAuth(int requestCode) {
        try {
            directHiresLaunched = true;
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.mitera.directhires",
                    "com.mitera.directhires.module.auth.AuthLogicActivity");
            intent.setComponent(comp);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            directHiresLaunched = false;
            e.printStackTrace();
            T.ss("未安装店长直聘");
        }
    }

    /**
     * Picks the next step after a token login that made no session. A new user needs safeAccount,
     * regionCode and encryptedData, or a toast ends the flow; the agreement dialog follows, and
     * confirming re-enters here as an existing user. For an existing user, security true or an
     * empty startCaptcha logs in again with those three fields. Otherwise the captcha runs, and
     * its success requests a code through onSubmitAuthCodeWithToken, passing safeAccount and
     * regionCode as the last two arguments.
     */
    protected void handleLoginResponse(DHLoginResponse response) {
        boolean newUser = response.newUser;
        if(newUser) {
            if (response.safeAccount == null || response.regionCode == null || response.encryptedData == null) {
                T.ss("参数返回错误");
                return;
            }
            showAgreementDialog(() ->
                    handleExistingUser(response)
            );
        } else {
            boolean security = response.security;
            if (security || TextUtils.isEmpty(response.startCaptcha)) {
                loginWithToken(null, response.phone, response.safeAccount, response.regionCode, response.encryptedData);
            } else {
                runGeetestVerify(response.startCaptcha, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        onSubmitAuthCodeWithToken("8", "0", response.safeAccount, response.regionCode);
                    }

                    @Override
                    public void onFailure() {
                    }

                });
            }
        }

    }

    /**
     * Mutating the same response object makes the re-entry take the existing-user branch, so the
     * agreement dialog is not shown a second time.
     */
    private void handleExistingUser(DHLoginResponse response) {
        response.newUser = false;
        handleLoginResponse(response);
    }

    /**
     * Logs in either with a token from the companion app or with the safeAccount, regionCode and
     * encryptedData from an earlier response. identityType comes from the current UserManager
     * role. onStart calls autoLoginHelper.showLoading, so setupDirectHiresLogin must already have
     * created the helper. The response either stores a session and loads app data, or falls back
     * to handleLoginResponse.
     */
    protected void loginWithToken(String token, String phone, String safeAccount, String regionCode, String encryptedData) {
        DHLoginRequest request = new DHLoginRequest(new ApiRequestCallback<DHLoginResponse>() {
            // Set in onStart and read in awaitMinimumTime to keep the loading view up for at least
            // two seconds.
            long startTime;

            @Override
            public void onStart() {
                startTime = SystemClock.elapsedRealtime();
                String showPhone;
                if(TextUtils.isEmpty(phone)) {
                    showPhone = lastPhone;
                } else {
                    showPhone = phone;
                }
                autoLoginHelper.showLoading(showPhone);
            }

            @Override
            public void handleInChildThread(HttpResponse2<DHLoginResponse> response) {
                // With no data or no loginInfo nothing is stored; onSuccess then treats the
                // response as sessionless.
                if (response == null || response.data == null) {
                    return;
                }
                DHLoginResponse item = response.data;
                if (item.loginInfo == null) {
                    return;
                }
                final long userId = item.loginInfo.uid;
                final int identity = item.loginInfo.identity;
                final String t = item.loginInfo.t;
                final String wt = item.loginInfo.wt;
                final String secretKey = item.loginInfo.secretKey;

                // The contact source is reset before the new uid is set, and the contact and group
                // caches are cleared after the user is saved, so cached data of a previous account
                // is not carried over.
                ContactManager.getInstance().getDataSource().reset();
                UserManager.setUid(userId);
                final ROLE role = UserManager.getRoleFromIdentity(identity);
                UserManager.setToken(t);
                UserManager.setWtToken(wt);
                UserManager.setSecretKey(secretKey);

                // A stored user object is updated in place; only id, phone, role and regionCode
                // are overwritten, and other fields keep their old values.
                UserBean userBean = UserManager.getLoginUser();
                if (userBean == null) {
                    userBean = new UserBean();
                }
                userBean.id = userId;
                userBean.phone = item.loginInfo.account;
                userBean.role = role;
                userBean.regionCode = item.regionCode;
                UserManager.saveUser(userBean);
                ContactManager.getInstance().flushCache();
                GroupDataManager.getInstance().clearCache();
            }

            @Override
            public void onSuccess(HttpResponse2<DHLoginResponse> response) {
                if (response == null || response.data == null) {
                    return;
                }
                DHLoginResponse dhResponse = response.data;
                // A session counts as made when loginInfo exists with a uid of 0 or more; anything
                // else dismisses the loading view and goes to handleLoginResponse.
                if(dhResponse.loginInfo != null && dhResponse.loginInfo.uid >= 0) {
                    GreenSeedLoader greenSeedLoader = new GreenSeedLoader();
                    greenSeedLoader.setLoginFlowListener(new GreenSeedLoader.LoginFlowListener() {
                        @Override
                        public void awaitMinimumTime() {
                            // Example: if 700 ms have passed since onStart, this sleeps 1300 ms so
                            // the loading view lasts 2000 ms in total; at 2000 ms or more it does
                            // not sleep. The sleep blocks whichever thread GreenSeedLoader calls
                            // this on.
                            long delta = SystemClock.elapsedRealtime() - startTime;
                            if(delta < 2000) {
                                try {
                                    Thread.sleep(2000 - delta);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onLoadResult(boolean success, String message) {
                            // The success flag and message are ignored; subclasses react by
                            // overriding onLoginFinished.
                            onLoginFinished();
                        }

                        @Override
                        public void onLoadError() {
                            autoLoginHelper.dismiss();
                        }
                    });
                    greenSeedLoader.start();
                } else {
                    autoLoginHelper.dismiss();
                    handleLoginResponse(dhResponse);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                autoLoginHelper.dismiss();
            }

            @Override
            public void onComplete() {
            }
        });
        request.token = token;
        request.identityType = String.valueOf(UserManager.getRole().get());
        request.safeAccount = safeAccount;
        request.regionCode = regionCode;
        request.encryptedData = encryptedData;
        HttpExecutor.execute(request);
    }

    /**
     * Shows the bottom agreement sheet unless the activity is finishing or destroyed; in that case
     * next never runs. Only the confirm button runs next, after closing the sheet. Back only
     * closes it, and the agreement link opens the web page. Each click logs
     * privacy_agreement_click with p set to 0 for back, 1 for confirm and 2 for the link, and p2
     * taken from isCodeSending.
     */
    protected void showAgreementDialog(Runnable next) {
        if(!isFinishing() && !isDestroy) {
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_agree_then_continue, null);
            agreementDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, view);
            view.findViewById(R.id.see_agreement).setOnClickListener(v -> {
                openUserAgreement();

                EventTracker.obtain().action("sign-phone-click")
                        .param("p", "2") // 点击位置 0 返回 1 同意继续 2 用户协议
                        .param("p2", "1")
                        .send();
                String source = isCodeSending() ? "1" : "0"; // 0：短信验证码 1：一键登录
                EventTracker.obtain().action("privacy_agreement_click").param("p", "2").param("p2", source).send();
            });
            view.findViewById(R.id.btn_back).setOnClickListener(v -> {
                closeAgreementDialog();
                String source = isCodeSending() ? "1" : "0"; // 0：短信验证码 1：一键登录
                EventTracker.obtain().action("privacy_agreement_click").param("p", "0").param("p2", source).send();
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                closeAgreementDialog();
                next.run();
                String source = isCodeSending() ? "1" : "0"; // 0：短信验证码 1：一键登录
                EventTracker.obtain().action("privacy_agreement_click").param("p", "1").param("p2", source).send();
            });
            agreementDialog.setAnimation(R.style.BottomToTopAnim);
            agreementDialog.setCancelable(true);
            agreementDialog.show();
            EventTracker.obtain().action("privacy_agreement").send();
        }
    }

    /**
     * Opens AppConfig2.URL_AGREEMENT in WebViewActivity through the DATA_URL extra.
     */
    public void openUserAgreement() {
        Intent htmlIntent = new Intent(this, WebViewActivity.class);
        htmlIntent.putExtra("DATA_URL", AppConfig2.URL_AGREEMENT);
        ActivityNavigator.startActivity(this, htmlIntent);
    }

    /**
     * Returns true only when a showing dialog was dismissed; a dialog that exists but is not
     * showing stays in the field.
     */
    public boolean closeAgreementDialog() {
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
            agreementDialog = null;
            return true;
        }
        return false;
    }

    /**
     * Layout inflated into R.id.main during onCreate.
     */
    public abstract int getLayoutResId();

    /**
     * Passed to the SMS fragment in initFragments; null unless overridden.
     */
    protected String getDefaultPhoneCode() {
        return null;
    }

    /**
     * Used by onSubmitAuthCode when the fragment submits a null phone.
     */
    protected abstract String getDefaultPhone();

    /**
     * Whether the screen signs in with a password rather than a code.
     */
    protected boolean isPasswordLogin() {
        return false;
    }

    @Override
    protected boolean isLoginPage() {
        return true;
    }

    /**
     * The companion app counts as installed only when AppInfoUtils finds its package with a
     * versionCode of at least 403045; an absent or older app counts as not installed.
     */
    private boolean isDirectHiresInstalled(android.content.Context context) {
        AppInfoUtils.AppInfoEntity entity = AppInfoUtils.getAppInfo(context, "com.mitera.directhires");
        if(entity != null && entity.versionCode >= 403045) {
            return true;
        }
        return false;
    }

    /**
     * 直聘端登录完成
     */
    protected void onLoginFinished() {

    }

    /**
     * Used after a captcha. On success it picks one of two toasts by whether voice equals "1", so
     * authParams.voice must be non-null here, then shows the SMS step, animated only when no image
     * code was entered. On failure it shows the captcha SDK's failure dialog.
     */
    private VerifyCodeCallback smsCodeCallback = new VerifyCodeCallback() {
        @Override
        public void onSuccess(GetVerifyCodeResponse response) {
            if (authParams.voice.equals("1")) {
                T.ss("请等待接听验证码");
            } else {
                T.ss("短信验证码正在发送，请注意查收");
            }
            showSmsFragment(TextUtils.isEmpty(authParams.imgCode));
        }

        @Override
        public void onFailure(HttpError error) {
            geetestManager.showFailedDialog();
        }
    };

    /**
     * Used when no captcha was needed. A response without imgUrl means the code was sent and is
     * handled like smsCodeCallback's success. A response with imgUrl shows the image step so the
     * user can enter the code and submit again. On failure a fresh image is fetched and the image
     * input is cleared.
     */
    private VerifyCodeCallback imageCodeCallback = new VerifyCodeCallback() {
        @Override
        public void onSuccess(GetVerifyCodeResponse response) {
            String imgCodeUrl = response.imgUrl;
            if (TextUtils.isEmpty(imgCodeUrl)) {
                if (authParams.voice.equals("1")) {
                    T.ss("请等待接听验证码");
                } else {
                    T.ss("短信验证码正在发送，请注意查收");
                }
                showSmsFragment(TextUtils.isEmpty(authParams.imgCode));
            } else {
                // The fragment hands this value back as the code type of onSubmitAuthCode.
                showImageCodeFragment(authParams.voice, imgCodeUrl);
            }
        }

        @Override
        public void onFailure(HttpError error) {
            onRefreshImage();
            imageAuthFragment.resetInput();
        }
    };

    /**
     * Result of runGeetestVerify. onFailure carries no error, and both callers leave it empty, so
     * a failed captcha simply ends the flow.
     */
    public interface Callback<T> {

        void onSuccess(T result);

        void onFailure();

    }

}
