/*
 * Loads the wallet when the screen opens. One batched request brings the cash balance and the bean
 * count together, and a separate request fills the records list through a DealListAdapter. The
 * set-password button is hidden when the wallet reports a password or when setting one succeeds.
 * Both requests start in onCreate only after every view is found, since their callbacks write to
 * those fields.
 */
package com.mitera.bradelia.module.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.pay.view.DealListAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GetWalletBatchRequest;
import net.bradelia.api.GetWalletBatchResponse;
import net.bradelia.api.GetWalletBeanBagRequest;
import net.bradelia.api.GetWalletDealListRequest;
import net.bradelia.api.GetWalletDealListResponse;
import net.bradelia.api.GetWalletRequest;
import net.bradelia.api.SetWalletPwRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "钱包" screen, opened by the protocol router, the shop's cash entry and the bean recharge:
 * the cash balance and beans, the wallet's records, and the wallet password to set when none is.
 */
public class WalletManageActivity2 extends BaseActivity {

    /**
     * Found in onCreate and written later by the network callbacks, so they must be assigned
     * before requestWallet and requestDeals run.
     */
    private TextView balanceText;
    private TextView beanCountText;
    private View setPasswordButton;
    /**
     * Created with the activity, so it exists before the list is bound and before any deal list
     * arrives.
     */
    private final DealListAdapter adapter = new DealListAdapter();

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletManageActivity2.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_manage);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("钱包");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        balanceText = findViewById(R.id.tv_balance);
        beanCountText = findViewById(R.id.tv_bean_count);
        setPasswordButton = findViewById(R.id.btn_set_password);
        setPasswordButton.setOnClickListener(v -> showPasswordDialog());
        RecyclerView listView = findViewById(R.id.rv_list);
        listView.setAdapter(adapter);
        requestWallet();
        requestDeals();
    }

    /**
     * Combines two sub-requests into one call. Each half of the response is applied only if
     * present, so a missing bean part leaves the bean label unchanged while the balance still
     * updates.
     */
    private void requestWallet() {
        GetWalletBatchRequest request = new GetWalletBatchRequest(new ApiRequestCallback<GetWalletBatchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetWalletBatchResponse> response) {
                GetWalletBatchResponse data = response.data;
                if (data == null) {
                    return;
                }
                if (data.walletResponse != null) {
                    // The balance is concatenated as it arrives, between 现金余额 and 元. The password
                    // button shows only while hasPassword is false.
                    balanceText.setText("现金余额 " + data.walletResponse.balance + " 元");
                    setPasswordButton.setVisibility(data.walletResponse.hasPassword ? View.GONE : View.VISIBLE);
                }
                if (data.beanBagResponse != null) {
                    beanCountText.setText("直豆 " + data.beanBagResponse.beanCount);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Both sub-requests are created fresh, and no fields are set on them here.
        request.walletRequest = new GetWalletRequest();
        request.beanBagRequest = new GetWalletBeanBagRequest();
        HttpExecutor.execute(request);
    }

    /**
     * Asks for the first 20 records, with numeric paging values. An empty body leaves the list
     * unchanged.
     */
    private void requestDeals() {
        GetWalletDealListRequest request = new GetWalletDealListRequest(new ApiRequestCallback<GetWalletDealListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetWalletDealListResponse> response) {
                if (response.data != null) {
                    adapter.setData(response.data.dealList);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.page = 1;
        request.pageSize = 20;
        HttpExecutor.execute(request);
    }

    /** Asks for the new wallet password and sends it. */
    private void showPasswordDialog() {
        EditText input = new EditText(this);
        // Uses a number keypad with masked digits. The positive button trims the text and answers
        // an empty entry only with 请输入密码; the builder's button closes the dialog either way, so
        // the user must tap the button again.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(this).setTitle("设置钱包密码").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String pw = input.getText().toString().trim();
                    if (TextUtils.isEmpty(pw)) {
                        T.ss("请输入密码");
                        return;
                    }
                    setPassword(pw);
                }).show();
    }

    /**
     * On success the button is hidden without reloading the wallet. A failure leaves it visible,
     * so the user can try again.
     */
    private void setPassword(String pw) {
        SetWalletPwRequest request = new SetWalletPwRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                setPasswordButton.setVisibility(View.GONE);
                T.ss("密码设置成功");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.pw = pw;
        HttpExecutor.execute(request);
    }
}
