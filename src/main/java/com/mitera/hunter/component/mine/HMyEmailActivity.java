/*
 * Lets the user edit their email and, when it changes, request a verification code for it. init
 * wires the title bar, then the text watcher and keyboard action, then the view-model observers.
 * The loaded UserInfo prefills the field and is kept so the save step can compare against it. The
 * title-bar save button and the IME done action both run isEmailValid and then submitEmail, which
 * either closes the screen when nothing changed or asks the view model for a code. The view model
 * reports back through error, progress-message and email-result LiveData, and the email result
 * opens the check-email screen.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.viewmodel.HMyEmailViewModel;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

public class HMyEmailActivity extends HunterBaseActivity<HMyEmailViewModel> {

    /**
     * Upper bound on the trimmed email length that isEmailValid enforces. A 65-character address
     * is rejected even if its format passes.
     */
    private static final int EMAIL_LENGTH_LIMIT = 64;

    private AppTitleView titleView;
    private EditText emailInput;
    private TextView countText;

    /**
     * Last user info delivered by the view model. submitEmail reads it to skip the request when
     * the address is unchanged. It is null until the first delivery.
     */
    private UserInfo userInfo;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, HMyEmailActivity.class));
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_my_email;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView();
        initListeners();
        observeData();
    }

    /**
     * Also looks up the input and counter views, so it must run before initListeners, which uses
     * them.
     */
    private void initTitleView() {
        titleView = findViewById(R.id.title_view);
        emailInput = findViewById(R.id.et_activity_email);
        countText = findViewById(R.id.tv_activity_email_idx);

        titleView.setDefaultBackAction();
        titleView.applyDefaultStyle();
        // Starts with a grey save button whose click does nothing. afterTextChanged replaces it
        // once the field holds text.
        titleView.setActionButton(getString(R.string.hunter_save), ContextCompat.getColor(getContext(), R.color
                .hunter_color_AAAAAA), 16f, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    private void observeData() {
        viewModel.getUserInfo().observe(this, this::showUserInfo);
        viewModel.errorLiveData.observe(getContext(), HMyEmailActivity::showError);
        viewModel.messageLiveData.observe(getContext(), this::updateProgress);
        viewModel.emailResult.observe(getContext(), this::openCheckEmail);
    }

    /**
     * A null user info is treated as a load failure: a toast is shown and the screen closes.
     * Otherwise the email is prefilled and the cursor is moved to its end.
     */
    private void showUserInfo(UserInfo userInfo) {
        if (null == userInfo) {
            T.ss("数据错误");
            ActivityNavigator.finishActivity(getContext());
            return;
        }
        this.userInfo = userInfo;
        String email = userInfo.getEmail();
        emailInput.setText(email);
        if (!TextUtils.isEmpty(email)) {
            emailInput.setSelection(email.length());
        }
    }

    private static void showError(HttpError error) {
        T.ss(error.getErrorReason());
    }

    /**
     * Drives the progress dialog from the view model: an empty or null message hides it, and any
     * other text shows it with that text.
     */
    private void updateProgress(String message) {
        if (TextUtils.isEmpty(message)) {
            dismissProgressDialog();
        } else {
            showProgressDialog(message);
        }
    }

    /**
     * Called with the view model's email result. Only a non-empty address opens the check-email
     * screen with it.
     */
    private void openCheckEmail(String email) {
        if (!LText.isEmptyOrNull(email)) {
            HMyCheckEmailActivity.start(getContext(), email);
        }
    }

    private void initListeners() {
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, spaces included, so it can differ from the
                // trimmed length checked on save. Above 64 characters it turns red, for example at
                // 65.
                String inputWord = s.toString();
                int inputLength = inputWord.length();
                if (inputLength <= 64) {
                    countText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.hunter_color_12ADA9));
                } else {
                    countText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.hunter_color_F33333));
                }
                countText.setText(String.valueOf(inputLength));

                // Re-installs the save action on every edit: grey and inert for empty text, dark
                // and submitting for any other text. This keeps the button in step with the field.
                if (LText.isEmptyOrNull(inputWord)) {
                    titleView.setActionButton(getString(R.string.hunter_save), ContextCompat.getColor(getContext(),
                            R.color.hunter_color_AAAAAA), 16f, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    titleView.setActionButton(getString(R.string.hunter_save), ContextCompat.getColor(getContext(),
                            R.color.hunter_color_333333), 16f, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (isEmailValid()) {
                                submitEmail();
                            }
                        }
                    });
                }
            }
        });

        emailInput.setOnEditorActionListener(this::onEditorAction);

        ActivityNavigator.showKeyboard(getContext(), emailInput);
    }

    /**
     * Only the done action submits. Returning false leaves the event unconsumed, so the default
     * editor handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (isEmailValid()) {
                submitEmail();
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityNavigator.hideKeyboard(getContext(), emailInput);
    }

    /**
     * Checks the trimmed text in order. Empty or ill-formed input fails first with the format
     * message, and only a well-formed address longer than EMAIL_LENGTH_LIMIT fails with the length
     * message.
     */
    private boolean isEmailValid() {
        String text = emailInput.getText().toString().trim();
        if (LText.empty(text) || !LText.isEmail(text)) {
            ViewClickUtils.setThrottledClickWithToast(emailInput, "邮箱格式有误");
            return false;
        } else if (text.length() > EMAIL_LENGTH_LIMIT) {
            ViewClickUtils.setThrottledClickWithToast(emailInput, "最多输入" + EMAIL_LENGTH_LIMIT + "位字符");
            return false;
        }

        return true;
    }

    /**
     * If the trimmed input equals the non-empty saved email, nothing is sent and the screen
     * closes. Otherwise a progress dialog is shown before the code request, and updateProgress
     * hides it when an empty message arrives.
     */
    private void submitEmail() {
        String email = emailInput.getText().toString().trim();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getEmail())
                && email.equals(userInfo.getEmail())) {
            ActivityNavigator.finishActivity(getContext());
        } else {
            showProgressDialog("验证码发送中...");
            viewModel.requestEmailCode(email);
        }
    }
}
