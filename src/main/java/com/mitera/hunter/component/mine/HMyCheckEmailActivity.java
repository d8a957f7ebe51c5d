/*
 * Lets the user confirm a new email address by entering the code sent to it. The address comes
 * from the launching intent and is shown in the intro text, which is hard-wrapped once its first
 * layout is done. A single `ResendTimer` held in `timer` keeps the resend button disabled for 60
 * seconds at start and again whenever the view model reports a sent code. Resend and complete
 * clicks call `requestEmailCode` and `saveEmail` on the view model. Its LiveData drive the
 * progress dialog, error toasts and, on a successful save, the local user update and the jump to
 * the info screen.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.VerifyCode;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.viewmodel.HMyCheckEmailViewModel;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

public class HMyCheckEmailActivity extends HunterBaseActivity<HMyCheckEmailViewModel> {

    /**
     * The extra key is prefixed with the package name from ConfigKeys, so `start` and
     * `readEmailFromIntent` must both use this constant.
     */
    private static final String EXTRA_EMAIL = ConfigKeys.packageName + ".CHECK_EMAIL";

    private AppTitleView titleView;
    private TextView introduceView;
    private VerifyCode codeView;
    private TextView backView;
    private TextView resendView;
    private TextView completeView;

    private String email;
    private ResendTimer timer;

    public static void start(Context context, String email) {
        Intent intent = new Intent(context, HMyCheckEmailActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        com.mitera.bradelia.common.handler.ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_my_check_email;
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        // The order matters: `email` must be read before `initViews` formats it into the intro,
        // and `resendView` must be found before `startCountdown` changes its colour and enabled
        // state.
        readEmailFromIntent();
        initViews();
        bindListeners();
        startCountdown();
        observeViewModel();
    }

    /**
     * Static so it can be passed as a method reference; the toast shows only the error's reason
     * text.
     */
    private static void showError(final HttpError err) {
        T.ss(err.getErrorReason());
    }

    private void observeViewModel() {
        viewModel.errorLiveData.observe(getActivity(), HMyCheckEmailActivity::showError);
        // A null or empty message dismisses the progress dialog, and any other text shows the
        // dialog with that text.
        viewModel.messageLiveData.observe(getActivity(), this::showProgress);
        viewModel.verifiedEmail.observe(getActivity(), this::onCodeSent);
        viewModel.saveSuccess.observe(getActivity(), this::onSaveResult);
    }

    private void showProgress(String message) {
        if (TextUtils.isEmpty(message)) {
            dismissProgressDialog();
        } else {
            showProgressDialog(message);
        }
    }

    /**
     * A null or empty email is ignored; any other value means a code went out, so the resend
     * countdown restarts from 60 seconds.
     */
    private void onCodeSent(String email) {
        if (!LText.isEmptyOrNull(email)) {
            startCountdown();
        }
    }

    private void onSaveResult(Boolean success) {
        // Only a true result acts: the current user from the view model gets the new `email`, is
        // pushed to the user service, and the info screen is opened.
        if (success) {
            ViewClickUtils.setThrottledClick(codeView);
            // 更新本地用户信息
            T.ss("邮箱修改成功");
            UserInfo user = viewModel.getUserInfo().getValue();
            user.setEmail(email);
            ServiceManager.getInstance().getUserService().updateUserInfo(user);
            HMyInfoActivity.start(getActivity());
        }
    }

    private void readEmailFromIntent() {
        email = getIntent().getStringExtra(EXTRA_EMAIL);
    }

    /**
     * Any running timer is cancelled first, so only one countdown ever writes to `resendView`. The
     * new one runs 60 000 ms with 1 000 ms ticks, and resend stays grey and disabled until
     * `onFinish`.
     */
    private void startCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new ResendTimer(60 * 1000, 1000);
        timer.start();
        resendView.setTextColor(ContextCompat.getColor(getActivity(), R.color.hunter_color_C7C7C7));
        resendView.setEnabled(false);
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        introduceView = findViewById(R.id.tv_activity_check_email_introduce);
        codeView = findViewById(R.id.vc_activity_check_mail_code);
        backView = findViewById(R.id.tv_activity_check_mail_back);
        resendView = findViewById(R.id.tv_activity_check_mail_resend);
        completeView = findViewById(R.id.tv_activity_check_mail_complete);

        titleView.setDividerInvisible();
        titleView.setDefaultBackAction();
        introduceView.setText(String.format(getString(R.string.hunter_my_check_email_introduce), email));
        // The wrap has to wait for layout because `wrapText` needs the view's measured width.
        introduceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the rewrap runs only on the first layout
                // pass.
                introduceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String hardWrapText = wrapText(introduceView);
                // An empty result leaves the formatted text as it is.
                if (!TextUtils.isEmpty(hardWrapText)) {
                    introduceView.setText(hardWrapText);
                }
            }
        });
        // The keyboard opens on the code editor and is hidden again in `onPause`.
        ActivityNavigator.showKeyboard(getActivity(), codeView.getCodeEditor());
    }

    private void bindListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity((Context) getActivity());
            }
        });

        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed by `showProgress` once `messageLiveData` delivers an empty
                // message.
                showProgressDialog("验证码发送中...");
                viewModel.requestEmailCode(email);
            }
        });

        // The code view reports whether the code is complete, and the complete button is enabled
        // only while it is.
        codeView.setOnCodeChangeListener(this::setCompleteEnabled);

        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("邮箱保存中...");
                String code = codeView.getVerifyCode();
                viewModel.saveEmail(email, code);
            }
        });
    }

    private void setCompleteEnabled(boolean complete) {
        completeView.setEnabled(complete);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityNavigator.hideKeyboard(getActivity(), codeView.getCodeEditor());
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops ticks from updating `resendView` after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can reach `resendView` and `getActivity`.
     */
    private class ResendTimer extends CountDownTimer {

        ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining seconds come from integer division, for example 59 500 ms shows as 59.
            resendView.setText(String.format(getString(R.string.hunter_my_check_email_resend), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enabling resend and restoring its darker colour undoes what `startCountdown` set.
            resendView.setText("重新发送");
            resendView.setEnabled(true);
            resendView.setTextColor(ContextCompat.getColor(getActivity(), R.color.hunter_color_666666));
        }
    }

    /**
     * 为超出边界的文本手动换行<br>
     * <strong>目前该方法无法满足对英文单词整体换行，只能逐个字母换行</strong>
     */
    private String wrapText(TextView tv) {
        // Each line is measured with the view's paint against the width minus horizontal padding.
        // Lines that fit are copied whole; longer lines are broken per character. For example,
        // with a width of 100 and characters of 30, three fit (90), the fourth reaches 120 and
        // gets a newline; `j--` then retries it on a fresh line, where it counts 30.
        String text = tv.getText().toString();

        Paint paint = tv.getPaint();
        float width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        //忽略\r
        String[] abc = text.replaceAll("\r", "").split("\n");
        StringBuilder newText = new StringBuilder();
        for (String aAbc : abc) {
            if (paint.measureText(aAbc) <= width) {
                newText.append(aAbc);
            } else {
                float line = 0;
                for (int j = 0; j != aAbc.length(); ++j) {
                    char c = aAbc.charAt(j);
                    float distance = paint.measureText(String.valueOf(c));
                    line += distance;
                    if (line <= width) {
                        newText.append(c);
                    } else {
                        newText.append("\n");
                        j--;
                        line = 0;
                    }
                }
            }
            // A newline follows every segment. The last one is removed unless the source ended
            // with "\n", so empty text comes back empty.
            newText.append("\n");
        }
        if (!text.endsWith("\n")) {
            newText.deleteCharAt(newText.length() - 1);
        }
        return newText.toString();
    }
}
