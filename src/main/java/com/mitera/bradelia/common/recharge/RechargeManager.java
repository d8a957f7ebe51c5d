/*
 * Starts a recharge order, hands payment to a channel, and reports the outcome. recharge sends the
 * request, and handlePayResponse dispatches on the returned channel: channel 4 settles at once,
 * channel 2 launches WeChat Pay, and channel 1 launches Alipay. For WeChat, payResultReceiver
 * catches the result broadcast and calls syncOrderPayState, which asks the server for the order
 * state and passes it to finishRecharge. The orderId field is shared state: handlePayResponse
 * writes it and the later steps read it. registerPayReceiver must run before the broadcast
 * arrives, with unregisterPayReceiver after it.
 */
package com.mitera.bradelia.common.recharge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.callback.ResultSyncListener;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.pay.zhidou.ZDRechargeResultActivity;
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
import net.bradelia.api.UserPurchaseCommonResponse;
import net.bradelia.api.UserRechargeRequest;
import net.bradelia.base.ApiRequestCallback;

public class RechargeManager {
    private BaseView progressHelper;
    /**
     * When true, finishRecharge hands the result back to the calling activity and closes the page
     * instead of opening the result screen.
     */
    private boolean returnResult;
    private Activity activity;
    /**
     * Set only for channels 1 and 2; for channel 4 it keeps any earlier value, null at first,
     * which finishRecharge still puts into the intent.
     */
    private String orderId;
    private ResultSyncListener resultSyncListener;

    public void setOnResultSyncListener(ResultSyncListener listener) {
        this.resultSyncListener = listener;
    }

    public RechargeManager(Activity activity, BaseView progressHelper, boolean returnResult) {
        this.activity = activity;
        this.progressHelper = progressHelper;
        this.returnResult = returnResult;
    }

    /**
     * payDirectCount is in yuan and is converted with toFen. onComplete is empty, so the progress
     * dialog opened in onStart is closed only by onFailed or the handlePayResponse branches.
     */
    public void recharge(int payChannel, int payDirectCount) {
        UserRechargeRequest request = new UserRechargeRequest(new ApiRequestCallback<UserPurchaseCommonResponse>() {
            @Override
            public void onStart() {
                progressHelper.showProgressDialog("正在加载中，请稍候");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<UserPurchaseCommonResponse> response) {
                handlePayResponse(response.data);
            }

            @Override
            public void onFailed(HttpError error) {
                progressHelper.dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        });

        request.payChannel = payChannel;
        // For example, 6 yuan becomes 600.
        request.amount = toFen(payDirectCount);
        HttpExecutor.execute(request);
    }

    public void handlePayResponse(UserPurchaseCommonResponse respUserPrchCommon) {
        // A null body returns without touching the progress dialog.
        if (respUserPrchCommon == null) {
            return;
        }

        int payChannel = respUserPrchCommon.payChannel;
        // Channel 4 needs no client payment step: a true result maps to code 1, false to 0.
        if (payChannel == 4) {
            progressHelper.dismissProgressDialog();
            finishRecharge(respUserPrchCommon.result ? 1 : 0);
        } else if (payChannel == 2) {
            // WeChat pay
            orderId = respUserPrchCommon.orderId;
            // The parameters are checked before any field is passed to WeixinPayHelper.pay.
            if (respUserPrchCommon.isParamsValid()) {
                String pay = WeixinPayHelper.pay(activity,
                        respUserPrchCommon.appid,
                        respUserPrchCommon.partnerid,
                        respUserPrchCommon.prepayid,
                        respUserPrchCommon.mPackage,
                        respUserPrchCommon.noncestr,
                        respUserPrchCommon.timestamp,
                        respUserPrchCommon.sign);

                // A null return means the payment was launched, so the dialog is shown again until
                // the result broadcast arrives; a non-null return is a message shown as a toast.
                if (pay == null) {
                    progressHelper.showProgressDialog("正在处理中，请稍候");
                } else {
                    progressHelper.dismissProgressDialog();
                    T.ss(pay);
                }
            } else {
                progressHelper.dismissProgressDialog();
                T.ss("数据错误，微信支付失败");
            }
        } else if (payChannel == 1) {
            // Alipay
            orderId = respUserPrchCommon.orderId;
            // The order string is passed unchanged, and the progress dialog is left open here.
            AlipayLauncher.pay(activity, respUserPrchCommon.orderStr);
        }
    }

    private void syncOrderPayState() {
        // With no orderId there is nothing to query, so the dialog is closed and only a log line
        // is written, with no result page.
        if (TextUtils.isEmpty(orderId)) {
            progressHelper.dismissProgressDialog();
            L.d("直豆充值失败");
            return;
        }


        OrderPaySyncRequest request = new OrderPaySyncRequest(new ApiRequestCallback<OrderPaySyncResponse>() {
            @Override
            public void onSuccess(HttpResponse2<OrderPaySyncResponse> response) {
                // The server's state value becomes the result code unchanged.
                finishRecharge(response.data.state);
            }

            @Override
            public void onComplete() {
                progressHelper.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        request.orderId = orderId;
        HttpExecutor.execute(request);
    }

    private int toFen(int yuan) {
        return yuan * 100;
    }

    /**
     * 接管充值结果
     */
    private void finishRecharge(int code) {
        // Only the returnResult branch uses this intent; the other branch passes code and orderId
        // to start directly.
        Intent intent = new Intent();
        intent.putExtra(ZDRechargeResultActivity.KEY_ORDER_ID, orderId);
        intent.putExtra(ZDRechargeResultActivity.KEY_RESULT_STATE, code);

        if (returnResult) {
            activity.setResult(Activity.RESULT_OK, intent);
            ActivityNavigator.finishPage((Context) activity);
        } else {
            // The listener is notified only when no result is handed back to a caller.
            if (resultSyncListener != null) {
                resultSyncListener.onResultSync();
            }
            ZDRechargeResultActivity.start(activity, code, orderId);
        }
    }

    public void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConfigKeys.receiverWxPayResultAction);
        // Only the WeChat result action is registered, so Alipay results never reach this
        // receiver.
        activity.registerReceiver(payResultReceiver, filter);
    }

    public void unregisterPayReceiver() {
        if (payResultReceiver != null) {
            // The field is always initialized, so this runs on every call; Android throws if the
            // receiver was never registered.
            activity.unregisterReceiver(payResultReceiver);
        }
    }

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal(intent.getAction(), ConfigKeys.receiverWxPayResultAction)) {
                // A missing extra gives -100, which falls into the failure branch with 0 and -1
                // excluded, for example -2.
                int payResult = intent.getIntExtra(ConfigKeys.appPayResult, -100);
                // 0 and -1 both need the order state synced from the server
                if (payResult == 0 || payResult == -1) {
                    syncOrderPayState();
                } else {
                    progressHelper.dismissProgressDialog();
                    T.ss("充值失败");
                }
            }
        }
    };
}
