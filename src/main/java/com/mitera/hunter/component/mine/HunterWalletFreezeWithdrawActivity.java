/*
 * Shows a notice that the user's withdrawal qualification is frozen, with a one-time warning
 * dialog when the screen opens. The title's action button and the balance button close the screen.
 * The other button asks the view model to submit unfreeze feedback, and the view model's progress,
 * error and message streams drive a progress dialog and toasts.
 */
package com.mitera.hunter.component.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.viewmodel.HunterWalletFreezeWithdrawViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.app.AppGlobals;
import com.lordera.http.error.HttpError;

/**
 * 资格冻结通报
 */

public class HunterWalletFreezeWithdrawActivity extends HunterBaseActivity<HunterWalletFreezeWithdrawViewModel>
        implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_wallet_freeze_withdraw;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitleAndButtons();
        observeViewModel();
        showFreezeDialog();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    private void initTitleAndButtons() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("温馨提示");
        titleView.setActionButton(R.mipmap.ic_action_commit_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(HunterWalletFreezeWithdrawActivity.this);
            }
        });

        findViewById(R.id.tv_ask_secretary).setOnClickListener(this);
        findViewById(R.id.tv_watch_balance).setOnClickListener(this);
    }

    private void observeViewModel() {
        // An empty progress message hides the dialog and any other text shows it; errors are
        // toasted with a submit-failed prefix, and empty messages are skipped.
        viewModel.messageLiveData.observe(this, this::toggleProgress);
        viewModel.errorLiveData.observe(this, error -> showError(error));
        viewModel.getMessage().observe(this, message -> showToast(message));
    }

    private void toggleProgress(String message) {
        if (TextUtils.isEmpty(message)) {
            dismissProgressDialog();
        } else {
            showProgressDialog(message);
        }
    }

    private static void showError(HttpError error) {
        T.ss("提交失败：" + error.getErrorReason());
    }

    private static void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            T.ss(message);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ask_secretary) {
            // Only starts the feedback request; its outcome returns through the observers set up
            // in observeViewModel.
            viewModel.submitUnfreezeFeedback();
        } else if (id == R.id.tv_watch_balance) {
            ActivityNavigator.finishActivity(this);
        }
    }

    /**
     * 密码输入错误5次, 资格冻结时提醒
     * 没有传{@link ConfigKeys#dataBoolean} 或者 已经通知过了，不再提醒
     */
    private void showFreezeDialog() {
        // The flag key joins freezeNotifyDialog with the account uid, so each account on the
        // device is warned once.
        long uid = AppGlobals.getAccountUid();
        boolean needNotifyOnce = getIntent().getBooleanExtra(ConfigKeys.dataBoolean, false);
        boolean notified = SP.get().getBoolean(ConfigKeys.freezeNotifyDialog + uid, false);
        // Shows the dialog only when the intent carries dataBoolean true and this uid's flag is
        // unset. The flag is written right after show(), so a later open skips the dialog even if
        // it was never confirmed.
        if (needNotifyOnce && !notified) {
            new DialogUtils.DialogBuilder(this).setSingleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc("密码已输错5次,为了保障资金安全,您的领取资格已冻结")
                    .setPositiveText(R.string.string_ok)
                    .build()
                    .show();

            SP.get().putBoolean(ConfigKeys.freezeNotifyDialog + uid, true);
        }
    }

}
