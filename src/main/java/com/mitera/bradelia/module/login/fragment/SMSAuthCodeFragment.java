/*
 * Drives the SMS-code step of sign-in. The host calls setRegionCode once a code is sent; that
 * records the number and the time, shows them, and starts a 60-second timer that keeps the resend
 * link disabled. Typing a code enables the sign-in button. Submitting posts the number, the code
 * and the region code, then stores the returned uid, tokens, key and user in UserManager.
 * GreenSeedLoader then runs, and MainActivity opens when it succeeds. Close and resend go back to
 * the host through ImageAuthCodeListener. The timer and the progress dialog are released in
 * onDestroyView.
 */
package com.mitera.bradelia.module.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.loader.GreenSeedLoader;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.receiver.LoginStateHelper;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.GetVerifyCodeRequest;
import net.bradelia.api.UserCodeLoginRequest;
import net.bradelia.api.UserCodeLoginResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 短信验证码页面: entry of the code sent to the phone, with a 60-second countdown before the code
 * can be asked for again. Submitting the code signs in; the account is then loaded and the main
 * screen opened.
 */
public class SMSAuthCodeFragment extends BaseFragment implements View.OnClickListener {
    /** A new code can be asked for this long after the last one. */
    private static final long RESEND_INTERVAL = 60 * 1000L;

    /**
     * View references stay null until onViewCreated, which is why showPhone and startCountdown
     * check for null when setRegionCode runs first.
     */
    private MTextView phoneText;
    private MEditText codeEdit;
    private MTextView resendText;
    private MTextView loginButton;
    private ProgressDialog progressDialog;
    /**
     * Only one timer is alive at a time: startCountdown cancels the old one before making a new
     * one, and onDestroyView cancels and clears it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set only when the host activity implements ImageAuthCodeListener; while it is null, close
     * and resend clicks do nothing.
     */
    private ImageAuthCodeListener listener;
    /** Region code shown before the number, "+86" unless the host gives another. */
    private String phoneCode = "+86";
    /** Number the last code was sent to, and when (elapsed realtime). */
    private String sentPhone;
    /**
     * Measured with SystemClock.elapsedRealtime, which keeps counting in deep sleep and ignores
     * wall-clock changes, so the 60-second check holds even if the device time is changed.
     */
    private long sentTime;

    /**
     * The arguments are an empty bundle; the number and the region code arrive later through
     * setPhoneCode and setRegionCode.
     */
    public static SMSAuthCodeFragment newInstance() {
        Bundle bundle = new Bundle();
        SMSAuthCodeFragment fragment = new SMSAuthCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the region code shown before the number; null or empty keeps the current one.
     */
    public void setPhoneCode(String phoneCode) {
        // For example, setPhoneCode("+852") followed by setPhoneCode("") leaves "+852" in place.
        if (!TextUtils.isEmpty(phoneCode)) {
            this.phoneCode = phoneCode;
        }
    }

    /**
     * Called once a code was sent, with the number the host's phone field holds (its
     * getCountryCode()). Records the number, shows it and starts the resend countdown.
     */
    public void setRegionCode(String sentPhone) {
        this.sentPhone = sentPhone;
        // The send time is recorded even when the view does not exist yet, so hasSentTo still
        // blocks a repeat request for 60 seconds although no countdown is shown.
        this.sentTime = SystemClock.elapsedRealtime();
        showPhone();
        startCountdown();
    }

    /**
     * True when a code was sent to this number less than 60 seconds ago, so no new one is asked
     * for.
     */
    public boolean hasSentTo(String phone) {
        // With the code sent at elapsed time 100,000 ms, a check at 159,999 ms gives 59,999 <
        // 60,000 and returns true; from 160,000 ms on it returns false. An empty or different
        // number is false at once.
        return !TextUtils.isEmpty(phone) && TextUtils.equals(phone, sentPhone)
                && SystemClock.elapsedRealtime() - sentTime < RESEND_INTERVAL;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ImageAuthCodeListener) {
            listener = (ImageAuthCodeListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sms_auth_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneText = view.findViewById(R.id.smsPhoneText);
        codeEdit = view.findViewById(R.id.smsCodeEdit);
        resendText = view.findViewById(R.id.smsResendText);
        loginButton = view.findViewById(R.id.smsLoginButton);
        view.findViewById(R.id.smsCloseButton).setOnClickListener(this);
        resendText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // The button stays disabled until the code field holds text; the watcher below
        // re-evaluates it on each change.
        loginButton.setEnabled(false);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace alone enables the button; the click handler trims it and then treats
                // it as empty.
                loginButton.setEnabled(s != null && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Shows the number if setRegionCode ran before the view existed; no countdown is started
        // here, so in that case the resend link keeps its layout state.
        showPhone();
    }

    private void showPhone() {
        if (phoneText != null) {
            // A null sentPhone shows only the region code followed by a space, for example "+86 ".
            phoneText.setText(getString(R.string.string_sms_code_sent_to, phoneCode + " " + (sentPhone == null ? "" : sentPhone)));
        }
    }

    private void startCountdown() {
        // Cancelling first stops an older timer from writing into resendText alongside the new
        // one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (resendText == null) {
            return;
        }
        resendText.setEnabled(false);
        // 60,000 ms in total with a tick every 1,000 ms; the link stays disabled until onFinish.
        countDownTimer = new CountDownTimer(RESEND_INTERVAL, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second, so 59,400 ms left shows 59.
                resendText.setText(getString(R.string.string_sms_code_resend_later, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                resendText.setEnabled(true);
                resendText.setText(R.string.string_sms_code_resend);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.smsCloseButton) {
            if (listener != null) {
                // Closing only hands control back to the host; the fragment does nothing else
                // itself.
                listener.onRetry();
            }
        } else if (vid == R.id.smsResendText) {
            // The countdown is over, so the host asks for a new code to the same number.
            if (listener != null && !hasSentTo(sentPhone)) {
                listener.onSubmitAuthCode(sentPhone, GetVerifyCodeRequest.SEND_SMS, null);
            }
        } else if (vid == R.id.smsLoginButton) {
            // Trimmed so that a code with stray spaces is sent without them.
            String code = codeEdit.getTextContent().trim();
            if (LText.empty(code)) {
                ViewClickUtils.setThrottledClick(loginButton);
                return;
            }
            loginWithCode(code);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (codeEdit == null) {
            return;
        }
        // Hiding clears the typed code and the keyboard, so an old code is not seen when the page
        // shows again; showing the page focuses the field.
        if (hidden) {
            codeEdit.getText().clear();
            ActivityNavigator.hideKeyboard(getActivity(), codeEdit);
        } else {
            codeEdit.requestFocus();
        }
    }

    /**
     * Signs in with the number and the code, saves the account like a password sign-in, loads it
     * and opens the main screen.
     */
    private void loginWithCode(String code) {
        // Copied into finals when the request is built, so later setRegionCode or setPhoneCode
        // calls cannot change what the callback saves.
        final String phone = sentPhone;
        final String regionCode = phoneCode;
        UserCodeLoginRequest request = new UserCodeLoginRequest(new ApiRequestCallback<UserCodeLoginResponse>() {
            @Override
            public void onStart() {
                showProgress("正在登录中");
            }

            @Override
            public void handleInChildThread(HttpResponse2<UserCodeLoginResponse> response) {
                UserCodeLoginResponse data = response.data;
                if (data == null) {
                    return;
                }
                // GreenSeedLoader.load fails with 未登录 when no token is stored, so storing data.t
                // here is what lets the loader started in onSuccess go on.
                UserManager.setUid(data.uid);
                UserManager.setToken(data.t);
                UserManager.setWtToken(data.wt);
                UserManager.setSecretKey(data.secretKey);
                ROLE role = UserManager.getRoleFromIdentity(data.identity);
                // An existing stored user is updated rather than replaced, which keeps the fields
                // this reply does not carry.
                UserBean user = UserManager.getLoginUser();
                if (user == null) {
                    user = new UserBean();
                }
                user.id = data.uid;
                user.phone = phone;
                user.role = role;
                user.regionCode = regionCode;
                UserManager.saveUser(user);
            }

            @Override
            public void onSuccess(HttpResponse2<UserCodeLoginResponse> response) {
                // The progress dialog stays up through the account load and is dismissed only in
                // its result, whether that result is success or failure.
                GreenSeedLoader loader = new GreenSeedLoader();
                loader.setView(new GreenSeedLoader.JobListView() {
                    @Override
                    public void onLoadResult(boolean success, String message) {
                        dismissProgress();
                        if (success) {
                            openMain();
                        } else {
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
                // This is a failure of the sign-in request itself: the dialog closes, the server's
                // reason is shown, and no loader runs.
                dismissProgress();
                T.ss(error.getErrorReason());
            }
        });
        // The request declares no parameters of its own; the number and the code go as extra
        // parameters.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The key phoneCode carries the typed code, while the field phoneCode is sent under
        // regionCode.
        params.put("phoneCode", code);
        params.put("regionCode", regionCode);
        request.extra_map = params;
        HttpExecutor.execute(request);
    }

    private void openMain() {
        Activity activity = getActivity();
        // The result arrives later, so the activity may have finished by then; in that case
        // nothing is opened.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoginStateHelper.updateLoginState(activity, false);
        ActivityNavigator.openAndFinish(activity, new Intent(activity, MainActivity.class), true, 0);
    }

    private void showProgress(String message) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // One dialog is made per fragment and reused by later sign-in attempts.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.show(message, false);
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled so that no onTick touches resendText after its view is gone, and cleared so
        // the next startCountdown starts fresh.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        dismissProgress();
        super.onDestroyView();
    }
}
