/*
 * Runs in-app purchase of an order through the server, WeChat Pay or Alipay. requestPay creates
 * the order, and handlePayResponse finishes at once on a definite success or failure, or else
 * launches a payment client. The WeChat result comes back as a broadcast, so registerPayReceiver
 * must run before payment and unregisterPayReceiver must run later. That broadcast starts
 * syncOrderState, which polls the order state through handleSyncState with up to three retries two
 * seconds apart. The outcome is either onPaySuccess on the callback or PayFailedActivity.
 */
package com.mitera.bradelia.module.block.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.pay.PayFailedActivity;
import com.mitera.bradelia.pay.AlipayLauncher;
import com.mitera.bradelia.wxapi.WeixinPayHelper;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.OrderPaySyncRequest;
import net.bradelia.api.OrderPaySyncResponse;
import net.bradelia.api.PayOrderRequest;
import net.bradelia.api.PayOrderResponse;
import net.bradelia.base.ApiRequestCallback;

public class OrderPayHandler {

    private Activity activity;
    private BaseView progressHost;
    private PayResultCallback payCallback;

    private String orderId;
    private PayOrderResponse payResponse;
    /**
     * Counts pending-state polls for the current order; reset to 0 whenever a sync ends in success
     * or failure.
     */
    private int retryCount = 0;

    // 支付结果接收器
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Result codes 0 and -1 both lead to a server sync; anything else, including the
            // default -100 when the extra is missing, is treated as failure.
            if (LText.equal(intent.getAction(), ConfigKeys.receiverWxPayResultAction)) {
                int payResult = intent.getIntExtra(ConfigKeys.appPayResult, -100);
                if (payResult != 0 && payResult != -1) {
                    progressHost.dismissProgressDialog();
                    T.ss("购买失败");
                } else {
                    progressHost.showProgressDialog("正在处理中，请稍候");
                    syncOrderState();
                }
            }
        }
    };

    public OrderPayHandler(Activity activity, BaseView progressHost, PayResultCallback callback) {
        this.activity = activity;
        this.progressHost = progressHost;
        this.payCallback = callback;
    }

    /**
     * Shows the progress dialog, which stays up through payment and syncing until a final outcome
     * or error dismisses it.
     */
    public void requestPay(long discountId, String bzbParam, int bzbChannel, String discountParam) {
        PayOrderRequest request = new PayOrderRequest(new ApiRequestCallback<PayOrderResponse>() {
            @Override
            public void onStart() {
                progressHost.showProgressDialog("正在处理中...");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<PayOrderResponse> response) {
                PayOrderResponse data = response.data;
                handlePayResponse(data);
            }

            @Override
            public void onFailed(HttpError error) {
                progressHost.dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        });
        request.discountId = discountId;
        request.bzbParam = bzbParam;
        request.bzbChannel = bzbChannel;
        // A null discountParam is sent as an empty string.
        request.discountParam = discountParam == null ? "" : discountParam;
        HttpExecutor.execute(request);
    }

    private void handlePayResponse(PayOrderResponse payOrderResponse) {
        if (payOrderResponse == null) {
            progressHost.dismissProgressDialog();
            T.ss("购买失败");
            return;
        }

        this.payResponse = payOrderResponse;

        if (payOrderResponse.orderSuccess()) {
            // 支付成功
            handleSyncState(1);
        } else if (payOrderResponse.orderFailed()) {
            // 支付失败
            handlePayFailure();
        } else if (payOrderResponse.needRecharge()) {
            // 需要调起支付
            orderId = payOrderResponse.orderId;
            // Channel 2 launches WeChat and channel 1 launches Alipay; any other value launches
            // nothing.
            if (payOrderResponse.bzbChannel == 2) {
                // 微信支付
                if (payOrderResponse.isParamsValid()) {
                    String error = WeixinPayHelper.pay(activity, payOrderResponse.appid, payOrderResponse.partnerid,
                            payOrderResponse.prepayid, payOrderResponse.mPackage, payOrderResponse.noncestr,
                            payOrderResponse.timestamp, payOrderResponse.sign);
                    // A non-null string from WeChatPayHelper is an error message shown to the
                    // user; null means the WeChat client was launched.
                    if (error != null) {
                        progressHost.dismissProgressDialog();
                        T.ss(error);
                    }
                } else {
                    progressHost.dismissProgressDialog();
                    T.ss("数据错误，微信购买失败");
                }
            } else {
                // 支付宝支付
                if (payOrderResponse.bzbChannel == 1) {
                    AlipayLauncher.pay(activity, payOrderResponse.orderStr);
                }
            }
        } else {
            progressHost.dismissProgressDialog();
            T.ss("购买失败");
        }
    }

    /**
     * State 1 with a stored response means success. State 2 means pending: with retryCount at 0, 1
     * or 2, it increments and polls again, and the fourth pending result opens the failed page
     * marked as an anomaly. Any other state, or 1 without a response, opens that page too.
     */
    private void handleSyncState(int state) {
        if (state == 1 && payResponse != null) {
            resetRetryCount();
            notifyPaySuccess();
        } else if (state == 2) {
            if (retryCount < 3) {
                retryCount++;
                scheduleOrderSync();
            } else {
                resetRetryCount();
                openFailedPage(true);
            }
        } else {
            resetRetryCount();
            openFailedPage(true);
        }
    }

    /**
     * Listens only for the WeChat pay-result action; Alipay results do not arrive through this
     * receiver.
     */
    public void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConfigKeys.receiverWxPayResultAction);
        activity.registerReceiver(payResultReceiver, filter);
    }

    public void unregisterPayReceiver() {
        if (payResultReceiver != null) {
            activity.unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * With no order id there is nothing to poll, so the dialog is closed and the flow ends with
     * only a log entry.
     */
    private void syncOrderState() {
        if (TextUtils.isEmpty(orderId)) {
            progressHost.dismissProgressDialog();
            L.d("直豆充值失败");
            return;
        }
        OrderPaySyncRequest request = new OrderPaySyncRequest(new ApiRequestCallback<OrderPaySyncResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<OrderPaySyncResponse> response) {
                OrderPaySyncResponse data = response.data;
                // A missing data body is treated as an anomaly.
                if (data == null) {
                    resetRetryCount();
                    openFailedPage(true);
                    return;
                }
                handleSyncState(data.state);
            }

            @Override
            public void onFailed(HttpError error) {
                progressHost.dismissProgressDialog();
                // A negative error code only shows the reason, and a positive code opens the
                // failed page as a definite failure; a code of 0 only closes the dialog.
                if (error.getErrorCode() < 0) {
                    T.ss(error.getErrorReason());
                } else if (error.getErrorCode() > 0) {
                    handlePayFailure();
                }
            }
        });
        request.orderId = orderId;
        HttpExecutor.execute(request);
    }

    private void notifyPaySuccess() {
        progressHost.dismissProgressDialog();
        payCallback.onPaySuccess(payResponse);
    }

    /**
     * Polls again after 2000 ms on the main thread, so the callbacks run where UI calls are
     * allowed.
     */
    private void scheduleOrderSync() {
        HandlerFactory.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                syncOrderState();
            }
        }, 2000L);
    }

    private void handlePayFailure() {
        openFailedPage(false);
    }

    /**
     * isAnomaly is passed to PayFailedActivity: false when the server reports a definite failure,
     * true when the outcome could not be confirmed.
     */
    private void openFailedPage(boolean isAnomaly) {
        progressHost.dismissProgressDialog();
        Intent intent = new Intent(activity, PayFailedActivity.class);
        intent.putExtra(ConfigKeys.dataBoolean, isAnomaly);
        ActivityNavigator.startActivity(activity, intent, true);
    }

    private void resetRetryCount() {
        if (retryCount > 0) {
            retryCount = 0;
        }
    }

}
