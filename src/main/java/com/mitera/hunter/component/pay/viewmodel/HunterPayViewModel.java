/*
 * Drives a payment screen: it fetches order info and coupons, submits a pay order, launches WeChat
 * or Alipay with the returned parameters, then confirms the payment with the server. A usable
 * submit response is stored along with its orderId. When the WeChat result broadcast arrives,
 * syncPayOrder queries the order state and retries every two seconds while the state stays 2.
 * Results reach the UI through this class's LiveData fields, plus the base class's messageLiveData
 * and errorLiveData for progress text and errors. The receiver only fires between registerReceiver
 * and unregisterReceiver.
 */
package com.mitera.hunter.component.pay.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;

import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.pay.AlipayLauncher;
import com.mitera.bradelia.wxapi.WeixinPayHelper;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterCouponItemBean;
import com.mitera.hunter.net.bean.HunterPayOrderInfoBean;
import com.mitera.hunter.net.request.HGetCouponListRequest;
import com.mitera.hunter.net.request.HGetPayOrderInfoRequest;
import com.mitera.hunter.net.request.HPayOrderRequest;
import com.mitera.hunter.net.response.HGetCouponListResponse;
import com.mitera.hunter.net.response.HGetPayOrderInfoResponse;
import com.mitera.hunter.net.response.HPayOrderResponse;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.OrderPaySyncRequest;
import net.bradelia.api.OrderPaySyncResponse;
import net.bradelia.base.ApiRequestCallback;

public class HunterPayViewModel extends BaseViewModel {

    /**
     * The application context, so registering and unregistering the receiver always use the same
     * context and no Activity is held.
     */
    private Context context;

    private MediatorLiveData<HunterPayOrderInfoBean> orderInfo = new MediatorLiveData<>();
    private MediatorLiveData<List<HunterCouponItemBean>> couponList = new MediatorLiveData<>();
    private MediatorLiveData<String> message = new MediatorLiveData<>();

    private MediatorLiveData<Boolean> paySuccess = new MediatorLiveData<>();
    private MediatorLiveData<Boolean> payFailed = new MediatorLiveData<>();

    /**
     * Set by submitPayOrder for any non-null ok response; handleSyncState counts state 1 as
     * success only when this is non-null.
     */
    private HPayOrderResponse payOrderResponse;
    /**
     * Set only when a submitted order needs recharge; syncPayOrder stops early while it is empty.
     */
    private String orderId;

    /**
     * Reacts only to the WeChat pay result action. Result codes 0 and -1 both start a server sync.
     * Any other code, including the -100 default used when the extra is missing, shows the failure
     * text at once.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (LText.equal(intent.getAction(), ConfigKeys.receiverWxPayResultAction)) {
                int payResult = intent.getIntExtra(ConfigKeys.appPayResult, -100);
                switch (payResult) {
                    case 0:
                        showMessage("正在处理中，请稍候");
                        syncPayOrder();
                        break;
                    case -1:
                        showMessage("正在处理中，请稍候");
                        syncPayOrder();
                        break;
                    default:
                        clearMessage();
                        message.setValue("购买失败");
                }
            }
        }
    };

    /**
     * Counts re-queries made while the server reports state 2; it is reset to 0 whenever a sync
     * reaches a final outcome.
     */
    private int retryCount = 0;

    public HunterPayViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();

    }

    public MediatorLiveData<HunterPayOrderInfoBean> getOrderInfo() {
        return orderInfo;
    }

    public MediatorLiveData<List<HunterCouponItemBean>> getCouponList() {
        return couponList;
    }

    public MediatorLiveData<String> getMessage() {
        return message;
    }

    public MediatorLiveData<Boolean> getPaySuccess() {
        return paySuccess;
    }

    public MediatorLiveData<Boolean> getPayFailed() {
        return payFailed;
    }

    /**
     * orderInfo is posted only when both the response and its bzbOrderInfo are non-null; otherwise
     * nothing is posted. Failures go straight to errorLiveData.
     */
    public void queryPayOrderInfo(String bzbParam, long discountId) {
        HGetPayOrderInfoRequest request = new HGetPayOrderInfoRequest(new ApiRequestCallback<HGetPayOrderInfoResponse>() {
            @Override
            public void onStart() {
                // Written directly to the base class field; onComplete overwrites it once the
                // request ends, whether it succeeded or failed.
                HunterPayViewModel.this.messageLiveData.setValue("正在获取订单");
            }

            @Override
            public void handleInChildThread(HttpResponse2<HGetPayOrderInfoResponse> httpResponse2) {
                HGetPayOrderInfoResponse payInfoResponse = httpResponse2.data;
                if (payInfoResponse != null && payInfoResponse.bzbOrderInfo != null) {
                    HunterPayViewModel.this.orderInfo.postValue(payInfoResponse.bzbOrderInfo);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<HGetPayOrderInfoResponse> httpResponse2) {

            }

            @Override
            public void onComplete() {
                HunterPayViewModel.this.messageLiveData.setValue("");
            }

            @Override
            public void onFailed(HttpError httpError) {
                HunterPayViewModel.this.errorLiveData.setValue(httpError);
            }
        });
        request.bzbParam = bzbParam;
        request.discountId = discountId;
        HttpExecutor.execute(request);
    }

    /**
     * The response is handled in onSuccess. A null or not-ok body ends with an error message. A
     * failed order posts payFailed false. A recharge order stores orderId and launches channel 2
     * (WeChat) or channel 1 (Alipay). Any other channel, or a response that is neither failed nor
     * needing recharge, triggers nothing further here.
     */
    public void submitPayOrder(final Activity activity, String bzbParam, long discountId, int bzbChannel, String discountParam, int from) {
        HPayOrderRequest request = new HPayOrderRequest(new ApiRequestCallback<HPayOrderResponse>() {
            @Override
            public void onStart() {
                showMessage("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<HPayOrderResponse> httpResponse2) {
                HPayOrderResponse payResponse = httpResponse2.data;
                if (payResponse == null || !payResponse.isOk()) {
                    message.setValue("数据错误，购买失败");
                    clearMessage();
                    return;
                }
                // Stored before branching so that a later sync returning state 1 can be counted as
                // success.
                HunterPayViewModel.this.payOrderResponse = payResponse;
                if (payResponse.orderFailed()) {//订单失败
                    // Posts false here, while sync outcomes through showPayResult post true, so
                    // observers can tell the two cases apart by the value.
                    payFailed.setValue(false);
                } else if (payResponse.needRecharge()) {//订单待支付
                    // Stored only in this branch, so a sync can only proceed after a needRecharge
                    // response.
                    HunterPayViewModel.this.orderId = payResponse.orderId;

                    int channelType = payResponse.bzbChannel;
                    if (channelType == 2) {//微信支付
                        if (payResponse.isParamsValid()) {
                            // A non-null return is error text and is shown as a toast; on null the
                            // code waits for the WeChat result broadcast that payResultReceiver
                            // listens for.
                            String payError = WeixinPayHelper.pay(activity, payResponse.appid, payResponse.partnerid, payResponse.prepayid,
                                    payResponse.mPackage, payResponse.noncestr, payResponse.timestamp, payResponse.sign);
                            if (payError != null) {
                                messageLiveData.setValue("");
                                T.ss(payError);
                            }
                        } else {//支付参数错误
                            messageLiveData.setValue("");
                            message.setValue("数据错误，微信购买失败");
                        }
                    } else if (channelType == 1) {//支付宝支付
                        // This path starts no server sync in this class; syncPayOrder is reached
                        // only from the WeChat broadcast.
                        AlipayLauncher.pay(activity, payResponse.orderStr);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError httpError) {
                clearMessage();
                showError(httpError);
            }
        });
        request.bzbParam = bzbParam;
        request.discountId = discountId;
        request.bzbChannel = bzbChannel;
        request.discountParam = discountParam;
        request.itemSource = from;
        HttpExecutor.execute(request);
    }

    /**
     * couponList is posted only for a non-empty list, so an empty or missing result leaves any
     * earlier value in place.
     */
    public void queryCouponList(String bzbParam) {
        HGetCouponListRequest request = new HGetCouponListRequest(new ApiRequestCallback<HGetCouponListResponse>() {
            @Override
            public void onStart() {
                showMessage("正在获取优惠券信息");
            }

            @Override
            public void handleInChildThread(HttpResponse2<HGetCouponListResponse> httpResponse2) {
                HGetCouponListResponse response = httpResponse2.data;
                if (response != null && !LList.isEmpty(response.discountList)) {
                    HunterPayViewModel.this.couponList.postValue(response.discountList);//更新优惠券
                }
            }

            @Override
            public void onSuccess(HttpResponse2<HGetCouponListResponse> httpResponse2) {

            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError httpError) {
                showError(httpError);
            }
        });
        request.bzbParam = bzbParam;
        HttpExecutor.execute(request);
    }

    /**
     * Must run before the WeChat result arrives, or the broadcast is missed and no sync starts.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConfigKeys.receiverWxPayResultAction);
        context.registerReceiver(payResultReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        // Must follow registerReceiver: Android throws IllegalArgumentException when unregistering
        // a receiver that is not registered.
        if (payResultReceiver != null)
            context.unregisterReceiver(payResultReceiver);
    }

    /**
     * Needs orderId from submitPayOrder. Without it, the method clears the message and logs, and
     * no paySuccess or payFailed value is posted.
     */
    private void syncPayOrder() {
        if (TextUtils.isEmpty(orderId)) {
            clearMessage();
            L.d("直豆充值失败");
            return;
        }

        OrderPaySyncRequest request = new OrderPaySyncRequest(new ApiRequestCallback<OrderPaySyncResponse>() {
            @Override
            public void onSuccess(HttpResponse2<OrderPaySyncResponse> httpResponse2) {
                OrderPaySyncResponse paySyncResponse = httpResponse2.data;
                // A null body is treated as final: the retry count is reset and payFailed is set
                // to true.
                if (paySyncResponse == null) {
                    resetRetryCount();
                    showPayResult(true);
                    return;
                }
                handleSyncState(paySyncResponse.state);
            }

            @Override
            public void onFailed(HttpError httpError) {
                // A negative code only shows a toast, and no result LiveData or retry count
                // changes. A positive code posts payFailed false. A code of 0 does neither.
                if (httpError.getErrorCode() < 0) {
                    T.ss(httpError.getErrorReason());
                } else if (httpError.getErrorCode() > 0) {
                    markPayFailed();
                }
            }

            @Override
            public void onComplete() {
                // Clears progress text after every attempt, including ones that go on to schedule
                // a retry.
                clearMessage();
            }
        });
        request.orderId = orderId;
        HttpExecutor.execute(request);
    }

    /**
     * Example: the first sync returns 2, so retryCount goes 0 to 1 and a retry runs. The next two
     * 2s take it to 3. A fourth 2 finds retryCount >= 3, resets it and posts payFailed true, so
     * there are at most four queries in all.
     */
    private void handleSyncState(int state) {
        // State 1 with no stored payOrderResponse falls to the final else and is reported as
        // payFailed true.
        if (state == 1 && payOrderResponse != null) {//支付成功
            resetRetryCount();
            showPaySuccess();
        } else if (state == 2) {//订单支付中
            if (retryCount >= 3) { //重试次数 >＝３，还未更新，则显示支付失败页面
                resetRetryCount();
                showPayResult(true);
            } else {//重试查询支付状态
                retryCount++;
                retrySync();
            }
        } else { //订单失败
            resetRetryCount();
            showPayResult(true);
        }
    }


    private void showPaySuccess() {
        clearMessage();
        paySuccess.setValue(true);
    }

    private void retrySync() {
        // Posted to the main handler, so the next sync runs on the main thread about 2000 ms later
        // and reads the current orderId.
        HandlerFactory.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                syncPayOrder();
            }
        }, 2000);
    }

    private void markPayFailed() {
        showPayResult(false);
    }

    /**
     * Passes the flag straight to payFailed: sync outcomes pass true and positive sync error codes
     * pass false.
     */
    private void showPayResult(boolean lootingPay) {
        clearMessage();
        payFailed.setValue(lootingPay);
    }

    /**
     * Puts the counter back to 0 so the next payment starts with the full three retries.
     */
    private void resetRetryCount() {
        if (retryCount > 0)
            retryCount = 0;
    }
}
