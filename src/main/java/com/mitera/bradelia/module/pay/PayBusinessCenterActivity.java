/*
 * Runs a purchase from pre-order to result; the screen shows only its title. onCreate reads the
 * PayParams2 extra. It either reuses a pre-order stub that already carries a bzb param or asks the
 * server for a pre-order chosen by params.type. handlePreOrder then opens PayNewActivity, hands
 * back a server dialog, or closes. When the pay page reopens this screen with paySuccessKey,
 * onNewIntent fetches the success result, and finishWithResult returns it to the caller. params is
 * set once in onCreate and read by every later step.
 */
package com.mitera.bradelia.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.block.utils.BlockPayUtils;
import com.mitera.bradelia.module.pay.entity.PayOrderStub;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBlockPayPreOrderRequest;
import net.bradelia.api.GetGeekProductPreOrderRequest;
import net.bradelia.api.GetItemPayPreOrderRequest;
import net.bradelia.api.GetPaySuccessResultRequest;
import net.bradelia.api.GetPaySuccessResultResponse;
import net.bradelia.api.GetPreOrderResponse;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "支付" screen: makes the pre-order for what it sells, opens the pay page
 * ({@link PayNewActivity}) with the order, and, once the pay page reopens it with the paid order,
 * fetches the success info and hands it back as a {@link PayResult} under ConfigKeys.dataEntity.
 * Leaving the pay page without paying hands back RESULT_CANCELED.
 */
public class PayBusinessCenterActivity extends BaseActivity implements BaseView {

    /** The pre-order a purchase made, broadcast so the price can reuse it. */
    public static final String KEY_PAY_ORDER_STUB = "KEY_PAY_ORDER_STUB";
    /** Request code the pay center answers its callers under. */
    public static final int REQUEST_PAY = 10000;
    /**
     * Intent key for the serialized PayParams2 that createIntent writes and onCreate reads.
     */
    private static final String EXTRA_PARAMS = "PAY_PARAMS";

    private PayParams2 params;

    /**
     * Starts the screen for a result under REQUEST_PAY. startPay and startPayForResult only
     * forward to this method.
     */
    public static void start(Context context, PayParams2 params) {
        ActivityNavigator.startActivityForResult(context, createIntent(context, params), REQUEST_PAY);
    }

    public static void startPay(Context context, PayParams2 params) {
        start(context, params);
    }

    /** Opens the pay center; its answer comes back to the caller's onActivityResult. */
    public static void startPayForResult(Context context, PayParams2 params) {
        start(context, params);
    }

    private static Intent createIntent(Context context, PayParams2 params) {
        Intent intent = new Intent(context, PayBusinessCenterActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("支付");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // Without params there is nothing to sell, so the screen closes at once and the caller
        // gets the default result, RESULT_CANCELED.
        params = (PayParams2) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            ActivityNavigator.finishActivity((Context) this);
            return;
        }
        // A stub with a non-empty preOrderBzbParam skips the server round trip and goes straight
        // to the pay page. A null stub or an empty param falls through to requestPreOrder.
        if (params.payOrderStub != null && !TextUtils.isEmpty(params.payOrderStub.preOrderBzbParam)) {
            PayNewActivity.start(this, params.payOrderStub.preOrderBzbParam);
        } else {
            requestPreOrder();
        }
    }

    /** Sends the pre-order of the item, the job seeker's VIP product or the blocked privilege's price. */
    private void requestPreOrder() {
        // One callback serves all three request types. The progress dialog opens on start and
        // closes on complete, and a failure passes the reason to T.ss and closes the screen
        // without a result.
        ApiRequestCallback<GetPreOrderResponse> callback = new ApiRequestCallback<GetPreOrderResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<GetPreOrderResponse> response) {
                handlePreOrder(response.data);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                ActivityNavigator.finishActivity((Context) PayBusinessCenterActivity.this);
            }
        };
        // Any type other than TYPE_ITEM and TYPE_GEEK_VIP, not only TYPE_BLOCK, goes to the block
        // pre-order built from priceId and businessId.
        if (params.type == PayParams2.TYPE_ITEM) {
            GetItemPayPreOrderRequest request = new GetItemPayPreOrderRequest(callback);
            request.itemId = params.itemId;
            request.source = params.source;
            request.jobId = params.jobId;
            request.lid = params.lid;
            HttpExecutor.execute(request);
        } else if (params.type == PayParams2.TYPE_GEEK_VIP) {
            GetGeekProductPreOrderRequest request = new GetGeekProductPreOrderRequest(callback);
            request.productType = params.productType;
            request.source = params.source;
            request.encryptPriceId = params.encryptPriceId;
            HttpExecutor.execute(request);
        } else {
            GetBlockPayPreOrderRequest request = new GetBlockPayPreOrderRequest(callback);
            request.extra_map = BlockPayUtils.buildPayParams(params.priceId, params.businessId);
            HttpExecutor.execute(request);
        }
    }

    /**
     * A made order opens the pay page (a block price's order is broadcast for reuse); an
     * experience or a failure with the server's dialog hands that dialog back; a failure without
     * one opens the failure page.
     */
    private void handlePreOrder(GetPreOrderResponse result) {
        // An experience order that comes with a dialog is not paid for; it drops to the next
        // branch, which hands the dialog back. For example, a success with isExperience true and a
        // dialog yields a PayResult built from that dialog. The same success without a dialog
        // opens the pay page.
        if (result != null && result.isPreOrderSuccess() && !(result.isExperience() && result.dialog != null)) {
            // Only block purchases broadcast the stub. It carries priceId and bzbParam, and
            // preOrderBzbParam is the field onCreate checks before skipping the pre-order.
            if (params.type == PayParams2.TYPE_BLOCK) {
                PayOrderStub stub = new PayOrderStub();
                stub.priceId = params.priceId;
                stub.preOrderBzbParam = result.bzbParam;
                Intent intent = new Intent(ConfigKeys.receiverGeneratedBzbOrderInfo);
                intent.putExtra(KEY_PAY_ORDER_STUB, stub);
                ReceiverUtils.sendLocalBroadcast(this, intent);
            }
            PayNewActivity.start(this, result.bzbParam);
        } else if (result != null && result.dialog != null) {
            finishWithResult(toPayResult(result.dialog));
        } else {
            // A null result, or one that is neither made nor failed, just closes. Only an explicit
            // failure opens PayFailedActivity first, and it starts before this screen finishes.
            if (result != null && result.isPreOrderFailed()) {
                ActivityNavigator.startActivity(this, new Intent(this, PayFailedActivity.class));
            }
            ActivityNavigator.finishActivity((Context) this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay page answers RESULT_OK when it is left; a paid order closes it (RESULT_CANCELED)
        // by reopening this screen, which goes on in onNewIntent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ActivityNavigator.finishActivity((Context) this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry paySuccessKey start the result fetch; any other reopening is
        // ignored.
        String bzbParam = intent.getStringExtra(PayNewActivity.paySuccessKey);
        if (bzbParam != null) {
            requestPaySuccessResult(bzbParam);
        }
    }

    /** Fetches what the paid order bought and hands it back. */
    private void requestPaySuccessResult(String bzbParam) {
        GetPaySuccessResultRequest request = new GetPaySuccessResultRequest(new ApiRequestCallback<GetPaySuccessResultResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<GetPaySuccessResultResponse> response) {
                GetPaySuccessResultResponse result = response.data;
                // A null response body still yields an empty PayResult, so a successful request
                // always ends in RESULT_OK. The response fields are copied only when the body is
                // present, and itemId comes from the original params rather than from the server.
                PayResult payResult = toPayResult(result == null ? null : result.dialog);
                if (result != null) {
                    payResult.category = result.businessType;
                    payResult.itemType = result.itemType;
                    payResult.auditStatus = result.auditStatus;
                    payResult.itemId = params.itemId;
                }
                finishWithResult(payResult);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                ActivityNavigator.finishActivity((Context) PayBusinessCenterActivity.this);
            }
        });
        request.bzbParam = bzbParam;
        HttpExecutor.execute(request);
    }

    /**
     * Copies the dialog's title, content, buttons and icon. A null dialog gives a PayResult with
     * those fields left unset.
     */
    private static PayResult toPayResult(ServerDialogBean dialog) {
        PayResult payResult = new PayResult();
        if (dialog != null) {
            payResult.title = dialog.title;
            payResult.desc = dialog.content;
            payResult.actionList = dialog.buttonList;
            payResult.iconUrl = dialog.iconUrl;
        }
        return payResult;
    }

    /**
     * The result Intent is new, so the caller sees only dataEntity. RESULT_OK is set before
     * finishing so that it reaches the caller's onActivityResult.
     */
    private void finishWithResult(PayResult payResult) {
        Intent intent = new Intent();
        intent.putExtra(ConfigKeys.dataEntity, payResult);
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) this);
    }
}
