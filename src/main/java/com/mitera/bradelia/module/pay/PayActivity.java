/*
 * Shows a payment confirmation screen for the PayParams passed in the intent and finishes with a
 * PayResult for the caller. onCreate registers a PayManager whose successful result sync reloads
 * the page, then builds the views and fetches pay info and coupons in one batch request.
 * PayInfoView reports whether the user's bean balance covers the price through
 * onBeanAmountChecked, which rebinds the confirm button to either pay directly or recharge.
 * dispatchPay picks one of three block requesters from the category and item type, and each ends
 * in finishWithResult. A coupon picked in another screen comes back through onActivityResult and
 * triggers a fresh request.
 */
package com.mitera.bradelia.module.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.PageCallback;
import com.mitera.bradelia.common.pay.PayManager;
import com.mitera.bradelia.common.callback.PayParamsHolder;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.requester.AuditBlockRequester;
import com.mitera.bradelia.module.block.requester.BeanBlockRequester;
import com.mitera.bradelia.module.block.requester.TitleBlockRequester;
import com.mitera.bradelia.module.pay.entity.PayParams;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.pay.view.PayInfoView;
import com.mitera.bradelia.module.pay.view.PayChannelView;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpResponse2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BlockPayResponse;
import net.bradelia.api.GetCouponPayRequest;
import net.bradelia.api.GetPayBatchRequest;
import net.bradelia.api.GetPayBatchResponse;
import net.bradelia.api.GetPayInfoRequest;
import net.bradelia.api.GetPayInfoResponse;
import net.bradelia.api.bean.ServerCouponBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerPayItemBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivity implements PayInfoView.CheckEnoughListener, PageCallback {

    private MButton confirmButton;
    private PayManager payManager;
    private LinearLayout payContainer;
    private PayInfoView payInfoView;
    private PayChannelView payTypeView;
    private MTextView protocolText;
    private MTextView rechargeNotifyText;
    /**
     * Set once in onCreate and read by every request and dispatch path, so nothing past onCreate's
     * null check guards against it being null.
     */
    private PayParams payParams;


    /**
     * The params travel as a Serializable extra under DATA_ENTITY, which is the key onCreate reads
     * back.
     */
    public static void start(Context context, PayParams params) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, params);
        ActivityNavigator.startActivity(context, intent, 1);
    }


    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //接收并校验传递过来的数据
        payParams = (PayParams) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);

        // Returning here skips PayManager creation and the layout, which is why onDestroy must
        // check payManager for null.
        if (payParams == null) {
            T.ss("数据错误");
            ActivityNavigator.finishActivity((Context)this);
            return;
        }

        // The manager is registered here and unregistered in onDestroy, so each register call is
        // paired with one unregister.
        payManager = new PayManager(this, this);
        payManager.setOnResultSyncListener(new PayParamsHolder() {
            @Override
            public void onSyncFailed(int errorCode) {}

            @Override
            public void onSyncSuccess() {
                //结果同步成功后重新加载数据
                loadData();
            }
        });
        payManager.register();

        // initViews must run before loadData, because requestPayData reads the selected coupon
        // from payInfoView and its success callback touches confirmButton and payContainer.
        setContentView(R.layout.activity_pay);
        initViews();
        loadData();
        initProtocolText();
    }
    /**
     * 初始化界面显示
     */
    private void initViews() {
        AppTitleView mAppTitleView = (AppTitleView) findViewById(R.id.title_view);
        mAppTitleView.setTitle("确认支付");
        mAppTitleView.setDefaultBackAction();

        payContainer = (LinearLayout) findViewById(R.id.ll_pay);
        payTypeView = (PayChannelView) findViewById(R.id.pay_type_view);
        payInfoView = (PayInfoView) findViewById(R.id.pay_info_view);
        payInfoView.setCheckEnoughBeanAmountListener(this);
        confirmButton = (MButton) findViewById(R.id.btn_confirm);
        protocolText = (MTextView) findViewById(R.id.tv_protocol);
        rechargeNotifyText = (MTextView) findViewById(R.id.tv_recharge_money_notify);
    }

    /**
     * The first load and each sync-triggered reload go through here and ask the server for its own
     * best coupon.
     */
    private void loadData() {
        requestPayData(true);
    }
    /**
     * Sends pay info and coupon list in one batch. isRequestBestCoupon true becomes useCoupon 0,
     * false becomes useCoupon 1, and userCouponId always carries the coupon currently held by
     * payInfoView.
     */
    private void requestPayData(boolean isRequestBestCoupon) {
        GetPayBatchRequest request = new GetPayBatchRequest(new ApiRequestCallback<GetPayBatchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在获取数据，请稍侯");
            }

            @Override
            public void onSuccess(HttpResponse2<GetPayBatchResponse> result) {
                List<ServerCouponBean> couponList = null;
                GetPayBatchResponse response = result.data;
                // With no response body the screen is left exactly as it was.
                if (response != null) {
                    GetPayInfoResponse payInfoResponse = response.payInfoResponse;
                    ServerCouponBean userCoupon = null;
                    int needAmount = 0;
                    int beanAmount =0;
                    ServerPayItemBean payItem = null;
                    // Without pay info the amounts stay 0 and payItem stays null, so the branch
                    // below hides the payment area.
                    if (payInfoResponse != null) {
                        userCoupon = payInfoResponse.userCoupon;
                         payItem = payInfoResponse.item;
                        needAmount = payInfoResponse.needAmount;
                        beanAmount = payInfoResponse.beanCount;
                    }

                    // Only the coupon list matching the user's role is used; if that part of the
                    // response is missing, couponList stays null and is still handed to
                    // setPayData.
                    if (UserManager.isBoss()) {
                        if (response.bossCouponResponse != null) {
                            couponList = response.bossCouponResponse.couponList;
                        }
                    } else {
                        if (response.geekCouponResponse != null) {
                            couponList = response.geekCouponResponse.couponList;
                        }
                    }
                    // The confirm button's parent is hidden or shown along with the pay container,
                    // so the button never shows without an item to pay for.
                    View wrapper = (View) confirmButton.getParent();
                    if (payItem == null) {
                        payContainer.setVisibility(View.GONE);
                        wrapper.setVisibility(View.GONE);
                    } else {
                        payContainer.setVisibility(View.VISIBLE);
                        wrapper.setVisibility(View.VISIBLE);
                        payInfoView.setPayData(payItem, userCoupon, beanAmount, needAmount, couponList);
                    }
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

        GetPayInfoRequest payInfoRequest = new GetPayInfoRequest();
        payInfoRequest.categoryId = payParams.getCategoryId();
        payInfoRequest.category = payParams.getCategory();
        payInfoRequest.extraData = payParams.getExtraData();
        payInfoRequest.userCouponId = payInfoView.getSelectedCouponId();
        payInfoRequest.useCoupon = (isRequestBestCoupon) ? 0 : 1;
        payInfoRequest.url = URLEncoder.encode(payParams.getUrl());

        GetCouponPayRequest couponPayRequest = new GetCouponPayRequest();
        couponPayRequest.itemId = payParams.getCategoryId();
        couponPayRequest.category = payParams.getCategory();
        couponPayRequest.business = payParams.getBusiness();

        request.payInfoRequest = payInfoRequest;
        request.couponRequest = couponPayRequest;
        HttpExecutor.execute(request);
    }
    @Override
    public void onBeanAmountChecked(boolean isEnough, final int needAmount) {
        payTypeView.setVisibility(isEnough ? View.GONE : View.VISIBLE);
        confirmButton.setText(isEnough ? R.string.string_pay_bean_confirm : R.string.string_pay_recharge_confirm);
        // For needAmount 30 with too few beans, p4 and p5 are both sent as "30"; with enough beans
        // p5 is "0" and p4 stays "30".
        confirmButton.setOnClickListener(v -> {
            //点击确认按钮,
            EventTracker.obtain().action("confirm-payment")
                    .param("p", payInfoView.getItemName() + "")
                    .param("p2", payInfoView.getPrice() + "")
                    .param("p3", payInfoView.getBeanCount() + "")
                    .param("p4", needAmount + "")
                    .param("p5", isEnough ? "0" : needAmount + "").send();
            if (isEnough) {
                dispatchPay();

            } else {//充值
                // Recharge uses the channel chosen in payTypeView, which is only visible in this
                // branch, and the amount from the latest check.
                payManager.recharge(payTypeView.getPayChannel(), needAmount);
            }
        });
        // The recharge notice follows the same rule as the channel picker: shown only when beans
        // fall short.
        rechargeNotifyText.setVisibility(isEnough ? View.GONE : View.VISIBLE);
    }


    /**
     * 配置"付费即表示同意..."协议文本
     */
    private void initProtocolText() {
        // The prefix stays plain text; only the bracketed title after it is made clickable.
        final String TEXT_REGISTER = "付费即表示同意";
        final String TEXT_PROTOCOL = "《示例公司增值服务协议》";

        String text = TEXT_REGISTER + TEXT_PROTOCOL;
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the link text green and drops the default underline.
                ds.setColor(ContextCompat.getColor(PayActivity.this, R.color.app_green));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                new ZPProtocolRouter(PayActivity.this, "https://protocol.example/H5/html/protocol/incrementProtocol.html").handleProtocol();
            }
        };
        // With a 7-character prefix and a 12-character title the span runs from 7 to 19, covering
        // just the title.
        spannableString.setSpan(clickableSpan, TEXT_REGISTER.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps reach the ClickableSpan; without it onClick would
        // never fire.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(spannableString);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 0) {
                // Request code 0 brings back a ServerCouponBean under DATA_ENTITY.
                ServerCouponBean selectedCoupon = (ServerCouponBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
                payInfoView.setSelectedCoupon(selectedCoupon);
                // The coupon is stored in the view first, because requestPayData reads
                // getSelectedCouponId for userCouponId. The user's choice is sent as it is (none
                // without a coupon), so the best coupon is not asked for in its place.
                requestPayData(false);
            } else if (requestCode == 1000) {
                // Request code 1000 goes straight to dispatchPay without a new bean check.
                dispatchPay();

            }
        }
    }
    /**
     * 分发支付处理
     */
    private void dispatchPay() {
        // Category 2 always goes to the audit flow; category 1 depends on the item type, and any
        // other category or item type does nothing.
        int category = payParams.getCategory();

        if (category == 2) {
            payWithAuditFlow();
        } else if (category == 1) {
            int itemType = payInfoView.getItemType();
            if (itemType == 8) {
                payWithBlockDialog();
            } else if (itemType == 19) {
                payWithCouponBlock();
            }
        }

    }

    /**
     * 提交审核
     */
    private void payWithAuditFlow() {
        // The pay URL is decoded into a parameter map; an empty map returns quietly, leaving the
        // screen open with no result.
        Map<String, String> paramsMap = PayParams.decodePayParams(payParams.getUrl());
        if (MapUtils.isEmpty(paramsMap)) return;

        // The selected coupon id is added as a string, replacing any userCouponId already decoded
        // from the URL, then the map is encoded again for the request.
        paramsMap.put("userCouponId", String.valueOf(payInfoView.getSelectedCouponId()));
        AuditBlockRequester auditBlockRequester = new AuditBlockRequester(PayActivity.this, this,
                (BlockPayResponse response) -> {
                    PayResult payResult = new PayResult();
                    ServerDialogBean dialog = response.dialog;
                    // Without a dialog in the response the PayResult is still returned, but with
                    // none of these fields set.
                    if (dialog != null) {
                        payResult.title = dialog.title;
                        payResult.desc = dialog.content;
                        payResult.actionList = dialog.buttonList;
                        payResult.iconUrl = dialog.iconUrl;
                        payResult.category = 2;
                        payResult.auditStatus = response.auditStatus;
                    }

                    finishWithResult(payResult);
                });
        auditBlockRequester.request(payParams.getJobId(), PayParams.encodePayParams(paramsMap));
    }

    /**
     * 创建BlockDialog
     */
    private void payWithBlockDialog() {
        // Same decode, coupon and encode steps as the audit flow, but the result carries only the
        // title and description from the requester.
        Map paramsMap = PayParams.decodePayParams(payParams.getUrl());
        if (MapUtils.isEmpty(paramsMap)) return;

        paramsMap.put("userCouponId", String.valueOf(payInfoView.getSelectedCouponId()));

        new TitleBlockRequester(this, (title, desc) -> {
            PayResult payResult = new PayResult();
            payResult.category = 1;
            payResult.itemType = 8;
            payResult.title = title;
            payResult.desc = desc;

            finishWithResult(payResult);
        }).request(PayParams.encodePayParams(paramsMap));
    }

    /**
     * 优惠券支付
     */
    private void payWithCouponBlock() {
        // Mirrors payWithBlockDialog with item type 19 and BeanBlockRequester in place of
        // TitleBlockRequester.
        Map paramsMap = PayParams.decodePayParams(payParams.getUrl());
        if (MapUtils.isEmpty(paramsMap)) return;

        paramsMap.put("userCouponId", String.valueOf(payInfoView.getSelectedCouponId()));

        new BeanBlockRequester(this, (title, desc) -> {
            PayResult payResult = new PayResult();
            payResult.category = 1;
            payResult.itemType = 19;
            payResult.title = title;
            payResult.desc = desc;

            finishWithResult(payResult);

        }).request(PayParams.encodePayParams(paramsMap));
    }

    /**
     * 关闭支付界面,回到上一级
     */
    private void finishWithResult(final PayResult payResult) {
        // Reuses the launching intent, so the PayResult replaces the PayParams held under
        // DATA_ENTITY and any other extras go back to the caller unchanged.
        Intent intent = getIntent();
        intent.putExtra(AppConstants.DATA_ENTITY, payResult);
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) PayActivity.this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // payManager is null when onCreate returned early on missing params.
        if (payManager != null) {
            payManager.unregister();
        }
    }

}
