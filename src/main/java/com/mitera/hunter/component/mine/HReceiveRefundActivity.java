/*
 * Lets the user claim part or all of a refund balance held in cents, next to a paged list of
 * wallet records. initViews wires the views, subscribes to the view model's records, wallet info
 * and paging flag, then loads the wallet and page 1. Each edit of the amount runs the text
 * watcher, which checks the value against the balance and enables or disables the claim button. A
 * claim opens the authorization screen for result, and its returned open id feeds a password
 * verify dialog, or a create-password dialog first when no password exists. The dialog callbacks
 * then open the withdraw result screen, the freeze screen or the freeze request.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.pay.wallet.entity.OrderResultBean;
import com.mitera.bradelia.utils.AmountInputFilter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.adpter.HRefundDetailAdapter;
import com.mitera.hunter.component.mine.bean.HWalletRecordBean;
import com.mitera.hunter.component.mine.dialog.CreatePasswordDialog;
import com.mitera.hunter.component.mine.dialog.VerifyDialog;
import com.mitera.hunter.component.mine.viewmodel.HReceiveRefundViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.response.HWalletResponse;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.FreezeAccountRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * The activity implements both dialog callbacks and the load-more listener itself, so it passes
 * itself to each dialog and to the refresh layout.
 */
public class HReceiveRefundActivity extends HunterBaseActivity<HReceiveRefundViewModel>
                                    implements View.OnClickListener,
                                               VerifyDialog.Callback,
                                               CreatePasswordDialog.Callback,
                                               OnLoadMoreListener {

    private AppTitleView titleView;
    RecyclerView recyclerView;
    View clearView;
    HRefundDetailAdapter refundDetailAdapter;
    private MEditText amountInput;
    private MTextView limitNoticeView;
    MTextView refundAllView;
    MTextView receiveRefundButton;
    ZPUIRefreshLayout refreshLayout;

    /**
     * Last amount parsed from the input, in yuan. checkAmount sets it on each non-empty edit and
     * the claim click reads it. It keeps its old value when the field is emptied.
     */
    private double amount;
    /**
     * Balance in cents, 0 until wallet info arrives. It is compared against amount * 100 and
     * formatted for the hint and for the claim-all text.
     */
    private int balance;
    /**
     * Copied from wallet info and set true once a password is created; it picks which dialog
     * showVerifyDialog opens.
     */
    public boolean hasPassword;
    public boolean hasBindWx;
    /**
     * Open id returned by the authorization screen and handed to every verify dialog.
     */
    private String bindOpenId;

    public static void start(Context context) {
        Intent intent = new Intent(context, HReceiveRefundActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_receive_refund;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("领取退款");
        titleView.setDefaultBackAction();
        titleView.clearActions();
        recyclerView = findViewById(R.id.rv_refund_detail);
        clearView = findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refundDetailAdapter = new HRefundDetailAdapter();
        recyclerView.setAdapter(refundDetailAdapter);
        amountInput = findViewById(R.id.et_input_amount);
        amountInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        amountInput.addTextChangedListener(amountWatcher);
        // Balance is still 0 here, so the hint shows a zero amount, sized 18dp over its whole
        // length, until the wallet observer rebuilds it with the real balance.
        SpannableString span = new SpannableString(getString(R.string.hunter_wallet_amount,
                StringUtils2.formatCents(balance)));
        span.setSpan(new AbsoluteSizeSpan(18, true), 0,span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountInput.setHint(new SpannedString(span));

        refreshLayout = findViewById(R.id.zpu_fl);
        refreshLayout.c(false);
        refreshLayout.b(false);
        refreshLayout.setOnLoadMoreListener(this);

        receiveRefundButton = findViewById(R.id.tv_receive_refund_now);
        receiveRefundButton.setOnClickListener(this);

        limitNoticeView = findViewById(R.id.tv_limit_refund_notice);
        refundAllView = findViewById(R.id.tv_receive_refund_all);
        refundAllView.setOnClickListener(this);

        // Null lists are ignored; each non-null list replaces the adapter content through
        // submitList.
        viewModel.records.observe(this, new Observer<List<HWalletRecordBean>>() {
            @Override
            public void onChanged(List<HWalletRecordBean> hWalletRecordBeans) {
                if (hWalletRecordBeans == null) return;
                refundDetailAdapter.submitList(hWalletRecordBeans);
            }
        });
        // Both flags are overwritten on every non-null update, but a null userWallet keeps the
        // previous balance before the hint is rebuilt.
        viewModel.walletInfo.observe(this, new Observer<HWalletResponse>() {
            @Override
            public void onChanged(HWalletResponse hWalletResponse) {
                if (hWalletResponse == null) return;
                hasPassword = hWalletResponse.hasPassword;
                hasBindWx = hWalletResponse.hasBindWx;
                if (hWalletResponse.userWallet != null) {
                    balance = hWalletResponse.userWallet.balance;
                }
                SpannableString span = new SpannableString(getString(R.string.hunter_wallet_amount,
                        StringUtils2.formatCents(balance)));
                span.setSpan(new AbsoluteSizeSpan(18, true), 0,span.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                amountInput.setHint(new SpannedString(span));
            }
        });
        viewModel.hasMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasMore) {
                refreshLayout.i(true);
                if (hasMore == null) return;
                refreshLayout.b(hasMore);
            }
        });
        viewModel.loadWallet();
        // Paging starts at page 1; onLoadMore later asks for the view model's currentPage + 1.
        viewModel.loadRecords(1);
    }

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes a whitespace-only entry count as empty.
            String amountString = s != null ? s.toString().trim() : "";
            // The empty branch never calls checkAmount. It resets the notice text and color,
            // disables the button and hides the clear icon.
            if (LText.empty(amountString)) {
                limitNoticeView.setText("最低领取金额为1.00元");
                limitNoticeView.setTextColor(getResources().getColor(R.color.hunter_color_333333));
                receiveRefundButton.setEnabled(false);
                clearView.setVisibility(View.INVISIBLE);
            } else {
                refreshButtonState(amountString);
                clearView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The button is enabled exactly when checkAmount passes.
     */
    private void refreshButtonState(String amountString) {
        if (checkAmount(amountString)) {
            receiveRefundButton.setEnabled(true);
        } else {
            receiveRefundButton.setEnabled(false);
        }
    }

    /**
     * Zero is rejected without touching the notice; otherwise the amount is compared in cents.
     * With balance 1250, input 12.50 gives 1250, which is not greater, so it passes and restores
     * the default notice. Input 12.51 gives 1251, which shows the over-limit notice in the red
     * color and fails.
     */
    private boolean checkAmount(String amountString) {
        amount = LText.getDouble(amountString);
        if (amount == 0) {
            return false;
        }
        if(amount * 100 > balance) {
            limitNoticeView.setText("领取金额超限");
            limitNoticeView.setTextColor(getResources().getColor(R.color.hunter_color_FF4A55));
            return false;
        } else {
            limitNoticeView.setText("最低领取金额为1.00元");
            limitNoticeView.setTextColor(getResources().getColor(R.color.hunter_color_333333));
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Only a positive amount goes on. The authorization screen answers through
        // onActivityResult with request code 1000.
        if (v.getId() == R.id.tv_receive_refund_now) {
            if(amount <= 0) {
                T.ss("领取金额必须大于0");
            } else {
                Intent intent = new Intent(this, HunterWechatAuthorizationActivity.class);
                ActivityNavigator.startActivityForResult(this, intent, 1000);
            }
        } else if (v.getId() == R.id.iv_clear) {
            // Clearing the text fires the watcher's empty branch, which disables the button and
            // hides this icon; focus then returns to the input.
            amountInput.getText().clear();
            amountInput.setFocusable(true);
            amountInput.setFocusableInTouchMode(true);
            amountInput.requestFocus();
        } else if (v.getId() == R.id.tv_receive_refund_all) {
            // Writing the formatted balance runs the watcher and checkAmount just like typed
            // input, and the cursor moves to the end. Nothing happens while balance is 0.
            if(balance != 0) {
                amountInput.setText(StringUtils2.formatCents(balance));
                amountInput.setSelection(amountInput.getText().length());
            }
        }
    }

    /**
     * Verification needs a password. Without one, the create-password dialog opens, and its
     * onPasswordCreated callback opens the verify dialog afterwards.
     */
    private void showVerifyDialog() {
        if (hasPassword) {
            VerifyDialog dialog = new VerifyDialog(this, getAmountInCents(), this);
            dialog.setOpenId(this.bindOpenId);
            dialog.show();
        } else {
            new CreatePasswordDialog(this).show();
        }
    }

    /**
     * Reads the current input text rather than the amount field, then converts yuan to cents
     * through toCents.
     */
    private int getAmountInCents() {
        double amount = Double.parseDouble(amountInput.getText().toString());
        return toCents(amount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1000 stores the open id and moves on to the
        // password dialogs.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            bindOpenId = data.getStringExtra("key_user_bind_openid");
            showVerifyDialog();
        }
    }

    @Override
    public void openWithdrawPost(OrderResultBean result) {
        Intent intent = new Intent(this, HunterWithdrawPostActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, result);
        ActivityNavigator.startActivity(this, intent, true, 0);
    }

    @Override
    public void onPasswordWrong() {
        T.ss("密码错误，为了保障资金安全，您的退款/红包领取资格已冻结");
        Intent intent = new Intent(this, HunterWalletFreezeWithdrawActivity.class);
        intent.putExtra(ConfigKeys.dataBoolean, true);
        ActivityNavigator.startActivity(this, intent, true);
    }

    @Override
    public void onFreezeAccountClick() {
        freezeAccount();
    }

    @Override
    public void onPasswordCreated() {
        this.hasPassword = true;
        VerifyDialog dialog = new VerifyDialog(this, getAmountInCents(), this);
        dialog.setOpenId(bindOpenId);
        dialog.show();
    }

    /**
     * Sends the freeze request through HttpExecutor. The progress dialog opened in onStart is
     * closed in onComplete. The freeze screen opens only when the body reports a true result, and
     * here it opens without the dataBoolean extra. A failure passes the error reason to T.ss.
     */
    private void freezeAccount() {
        FreezeAccountRequest request = new FreezeAccountRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("账号冻结中");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessBooleanResponse> response) {
                SuccessBooleanResponse body = response.data;
                if (body != null && body.isResult()) {
                    Intent intent = new Intent(HReceiveRefundActivity.this, HunterWalletFreezeWithdrawActivity.class);
                    ActivityNavigator.startActivity(HReceiveRefundActivity.this, intent, true);
                }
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
        HttpExecutor.execute(request);
    }

    @Override
    public void onCreatePasswordFailed() {
        T.ss("创建密码失败");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadRecords(viewModel.currentPage + 1);
    }

    /**
     * Zero and negative amounts map to 0 cents; a positive amount is multiplied by 100 and
     * rounded, so 12.5 gives 1250.
     */
    private int toCents(double d) {
        if (d <= 0D) {
            return 0;
        }
        // Round so that values like 1.15 do not lose a cent to floating-point error
        return (int) Math.round(d * 100);
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }
}
