/*
 * Runs the step before the payment page. It reads a numeric order parameter, optional job id,
 * business type and lid from the intent and asks the view model for a pre-order. The view model's
 * LiveData then drive the page. A loading flag toggles the animated overlay, and a business
 * parameter opens HunterPayActivity. An empty parameter opens the failure page, and a success flag
 * ends the flow. The flow also ends when HunterPayActivity returns RESULT_OK or delivers a new
 * intent.
 */
package com.mitera.hunter.component.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.R;
import com.mitera.hunter.component.pay.viewmodel.HunterPayBusinessViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

public class HunterPayBusinessActivity extends HunterBaseActivity<HunterPayBusinessViewModel> {
    /**
     * Three private extra keys. The business type instead uses the shared ConfigKeys.dataInt key,
     * the same one HunterPayActivity reads.
     */
    private static final String payParamsKey = ConfigKeys.packageName + ".PAY_PARAMS";
    private static final String payJobIdKey = ConfigKeys.packageName + ".PAY_JOB_ID";
    private static final String payLidKey = ConfigKeys.packageName + ".PAY_LID";
    private AnimationDrawable loadingAnim;
    private FrameLayout loadingLayout;
    /**
     * Kept in a field because navigateToPayment forwards it to HunterPayActivity. It stays 1 until
     * requestPay reads the intent.
     */
    private int bizType = 1;

    /**
     * Short form without job id and lid, so requestPay reads both as null. Both forms use request
     * code 10000 and pass 7, the same value exitFlow gives to ActivityNavigator.finishActivity.
     */
    public static void start(Context context, long payParam, int bizType) {
        Intent intent = new Intent(context, HunterPayBusinessActivity.class);
        intent.putExtra(payParamsKey, payParam);
        intent.putExtra(ConfigKeys.dataInt, bizType);
        ActivityNavigator.startActivityForResult(context, intent, 10000, 7);
    }

    public static void start(Context context, long payParam, String payJobId, int bizType, String lid) {
        Intent intent = new Intent(context, HunterPayBusinessActivity.class);
        intent.putExtra(payParamsKey, payParam);
        intent.putExtra(payJobIdKey, payJobId);
        intent.putExtra(ConfigKeys.dataInt, bizType);
        intent.putExtra(payLidKey, lid);
        ActivityNavigator.startActivityForResult(context, intent, 10000, 7);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_pay_business;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initViews();
        observeViewModel();
        requestPay();
    }

    private void initViews() {
        // The layout's image drawable must be an AnimationDrawable, or this cast throws.
        loadingAnim = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_loading_view)).getDrawable();
        loadingLayout = findViewById(R.id.fl_loading);
    }

    private void requestPay() {
        // Missing extras default to 0 for the parameter and 1 for bizType.
        long param = getIntent().getLongExtra(payParamsKey, 0);
        String jobId = getIntent().getStringExtra(payJobIdKey);
        bizType = getIntent().getIntExtra(ConfigKeys.dataInt, 1);
        String lid = getIntent().getStringExtra(payLidKey);
        viewModel.requestPreOrder(param, jobId, bizType, lid);
    }

    private void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (loadingAnim != null) {
            loadingAnim.start();
        }
    }

    private void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.INVISIBLE);
        }
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in finishWithResult return this new intent, which then becomes
        // the result data.
        setIntent(intent);
        String bzbParam = intent.getStringExtra(HunterPayActivity.payResultKey);
        // A non-empty payResultKey means HunterPayActivity reported success. Any other re-entry
        // just ends the flow without setting a result.
        if (!TextUtils.isEmpty(bzbParam)) {
            finishWithResult();
        } else {
            exitFlow();
        }
    }

    private void observeViewModel() {
        viewModel.getLoading().observe(this, this::onLoadingChanged);
        // The null-response flag is treated as success, and only a true value ends the flow.
        viewModel.getNullResponse().observe(this, this::onPaySucceeded);
        viewModel.errorLiveData.observe(this, HunterPayBusinessActivity::showError);
        // Opens the failure page with clearTop true, unlike the failure path in HunterPayActivity.
        viewModel.getEmptyParam().observe(this, this::navigateToFailed);
        viewModel.getBizParam().observe(this, this::navigateToPayment);
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void onPaySucceeded(Boolean success) {
        if (success) {
            exitFlow();
        }
    }

    private static void showError(HttpError error) {
        T.ss(error.getErrorReason());
    }

    private void navigateToFailed(Boolean exception) {
        HunterPayFailedActivity.start(this, exception, true);
    }

    private void navigateToPayment(String bizParam) {
        HunterPayActivity.start(this, bizParam, bizType);
    }

    private void finishWithResult() {
        Intent intent = getIntent();
        // The result data is the received intent plus ConfigKeys.dataBoolean true, so the caller
        // also gets the payResultKey extra.
        intent.putExtra(ConfigKeys.dataBoolean, true);
        setResult(Activity.RESULT_OK, intent);
        exitFlow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK ends the flow without checking the request code. HunterPayActivity sets
        // RESULT_OK whenever it is left through back.
        if (resultCode == Activity.RESULT_OK) {
            exitFlow();
        }
    }

    private void exitFlow() {
        ActivityNavigator.finishActivity(this, 7);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loading animation and hides the overlay when the activity goes away.
        hideLoading();
    }
}
