/*
 * Shows a payment confirmation screen: it fetches order info from the server, using the string
 * passed at launch, and binds the result into PayInfoView, which then shows the pay layout and
 * confirm button. PayInfoView reports back through onBeanAmountChecked whether the bean balance
 * covers the price. That choice sets the pay channel, the button text, the recharge note and the
 * confirm action, which hands off to OrderPayHandler. On payment success the handler's callback
 * opens PayBusinessCenterActivity with the server's bzbParam. Back navigation either shows a
 * server-supplied exit dialog or finishes with RESULT_OK.
 */
package com.mitera.bradelia.module.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.block.pay.OrderPayHandler;
import com.mitera.bradelia.module.pay.view.PayChannelView;
import com.mitera.bradelia.module.pay.view.PayInfoView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetPayOrderInfoRequest;
import net.bradelia.api.GetPayOrderInfoResponse;
import net.bradelia.api.PayOrderResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * desc: 支付页面
 */
public class PayNewActivity extends BaseActivity implements BaseView, PayInfoView.CheckEnoughListener {
    /**
     * Intent extra key, prefixed with the app package name, that carries orderBzbParam to
     * PayBusinessCenterActivity.
     */
    public static final String paySuccessKey = ConfigKeys.packageName + ".PAY_SUCCESS_KEY";
    private LinearLayout payLayout;
    private PayInfoView payInfoView;
    private PayChannelView payChannelView;
    private MButton confirmButton;
    private MTextView protocolText;
    private MTextView rechargeNotifyText;

    /**
     * Raw launch string; it is sent as bzbParam on every order-info request and passed to
     * payInfoView.bindData.
     */
    private String extraParam;
    /**
     * Server bzbParam from the last non-null order-info response; it is null until one arrives and
     * is used by the pay request, tracking and the success screen.
     */
    private String orderBzbParam;
    /**
     * When non-null, back presses show a confirmation dialog instead of finishing; each non-null
     * response overwrites it, possibly with null.
     */
    private ServerDialogBean recallDialog;

    private OrderPayHandler payOrderManager;

    public static void start(Context context, String extraParam) {
        Intent intent = new Intent(context, PayNewActivity.class);
        intent.putExtra(ConfigKeys.dataString, extraParam);
        // Starts for result with request code 1.
        ActivityNavigator.startActivityForResult(context, intent, 1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.extraParam = getIntent().getStringExtra(ConfigKeys.dataString);

        setContentView(R.layout.activity_pay);

        // The success callback ignores the response body; openBusinessCenter forwards
        // orderBzbParam instead.
        payOrderManager = new OrderPayHandler(this, this,
                response -> openBusinessCenter(response));
        payOrderManager.registerPayReceiver();

        // Views must be looked up before initProtocolText and before the request callback touches
        // payInfoView, payLayout and confirmButton.
        initViews();
        initProtocolText();
        requestOrderInfo();
    }

    private void openBusinessCenter(PayOrderResponse response) {
        Intent intent = new Intent(this, PayBusinessCenterActivity.class);
        intent.putExtra(paySuccessKey, orderBzbParam);
        ActivityNavigator.startActivity(this, intent, true);
    }


    private void initViews() {
        //title
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("确认支付");
        // Same decision as the hardware back key in onKeyDown.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recallDialog != null) {
                    showExitConfirmDialog();
                    return;
                }
                finishPayment();
            }
        });

        payLayout = findViewById(R.id.ll_pay);

        payChannelView = findViewById(R.id.pay_type_view);
        payInfoView = findViewById(R.id.pay_info_view);
        // The confirm button gets no click listener until payInfoView calls onBeanAmountChecked on
        // this activity.
        payInfoView.setCheckEnoughBeanAmountListener(this);
        confirmButton = findViewById(R.id.btn_confirm);
        protocolText = findViewById(R.id.tv_protocol);
        rechargeNotifyText = findViewById(R.id.tv_recharge_money_notify);
    }


    /**
     * 初始化增值服务协议文案
     */
    private void initProtocolText() {
        // The span starts at index 7, after the seven-character lead-in phrase, so only the
        // bracketed agreement title is clickable.
        String protocolTxt = "付费即表示同意" + "《Acme增值服务协议》";

        SpannableString spannableString = new SpannableString(protocolTxt);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link is drawn in app_green without an underline.
                ds.setColor(ContextCompat.getColor(PayNewActivity.this, R.color.app_green));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                ((TextView) v).setHighlightColor(Color.TRANSPARENT);
                // A transparent highlight hides the press tint that LinkMovementMethod draws over
                // the span.
                new ZPProtocolRouter(PayNewActivity.this, "https://app.example/H5/html/protocol/incrementProtocol.html").handleProtocol();
            }
        }, 7, protocolTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(spannableString);
    }

    private void requestOrderInfo() {
        // The first load uses discount id 0; onActivityResult reloads with a chosen id.
        requestPayOrderInfo(0);
    }

    private void requestPayOrderInfo(long id) {
        GetPayOrderInfoRequest request = new GetPayOrderInfoRequest(new ApiRequestCallback<GetPayOrderInfoResponse>() {
            @Override
            public void onStart() {
                PayNewActivity.this.showProgressDialog("正在获取数据，请稍侯");
            }

            @Override
            public void onSuccess(HttpResponse2<GetPayOrderInfoResponse> result) {
                GetPayOrderInfoResponse response = result.data;
                // On null data nothing changes: the layout keeps its current visibility, and
                // orderBzbParam and recallDialog keep their old values.
                if (response != null) {
                    orderBzbParam = response.bzbParam;
                    payInfoView.bindData(response, extraParam);
                    ((View) confirmButton.getParent()).setVisibility(View.VISIBLE);
                    payLayout.setVisibility(View.VISIBLE);
                    recallDialog = response.recallDialog;
                }
            }

            @Override
            public void onComplete() {
                PayNewActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Failure only shows a toast with the error reason.
                T.ss(error.getErrorReason());
            }
        });
        // A null or empty extraParam is sent as an empty string.
        request.bzbParam = TextUtils.isEmpty(extraParam) ? "" : extraParam;
        request.discountId = id;
        HttpExecutor.execute(request);
    }


    @Override
    public void onBeanAmountChecked(boolean isHaveBeanEnough, int needBeanCount) {
        // With enough beans, channel 0 is set and the channel picker is hidden; otherwise channel
        // 1 is set and the picker is shown.
        if (isHaveBeanEnough) {
            payChannelView.setVisibility(View.GONE);
            payChannelView.setPayChannel(0);
        } else {
            payChannelView.setVisibility(View.VISIBLE);
            payChannelView.setPayChannel(1);
        }
        confirmButton.setText(isHaveBeanEnough ? R.string.string_pay_bean_confirm : R.string.string_pay_recharge_confirm);
        // The listener is replaced on each check, so it always captures the latest
        // isHaveBeanEnough and needBeanCount.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // p5 reports the shortfall. When beans suffice it is "0", and otherwise it equals
                // needBeanCount, so for needBeanCount 30 p5 is "30".
                EventTracker.obtain().action("confirm-payment")
                        .param("p", String.valueOf(payInfoView.getItemName()))
                        .param("p2", String.valueOf(payInfoView.getPrice()))
                        .param("p3", String.valueOf(payInfoView.getBeanCount()))
                        .param("p4", String.valueOf(needBeanCount))
                        .param("p5", isHaveBeanEnough ? "0" : String.valueOf(needBeanCount))
                        .param("p7", String.valueOf(payInfoView.getBusinessId()))
                        .send();
                // The discount id, bzbParam, channel and discount param are read at click time,
                // not when the listener was set.
                payOrderManager.requestPay(payInfoView.getDiscountId(), orderBzbParam, payChannelView.getPayChannel(), payInfoView.getDiscountParam());
            }
        });

        //充值金额说明
        rechargeNotifyText.setVisibility(isHaveBeanEnough ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled. Request code 1001 reloads order
        // info with the returned discount id, which defaults to 0 when the extra is absent.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1001) {
                long discountId = data.getLongExtra(ConfigKeys.dataLong, 0);
                requestPayOrderInfo(discountId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (recallDialog != null) {
                showExitConfirmDialog();
                return true;
            }
            finishPayment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitConfirmDialog() {
        if (recallDialog == null) {
            return;
        }
        // Missing buttons fall back to default labels. The first entry labels the negative action
        // and the second labels the positive one.
        ServerButtonBean leftButton = LList.getElement(recallDialog.buttonList, 0);
        ServerButtonBean rightButton = LList.getElement(recallDialog.buttonList, 1);
        String letTxt = leftButton != null ? leftButton.text : "取消购买";
        String rightTxt = rightButton != null ? rightButton.text : "继续购买";
        new DialogUtils.DialogBuilder(this).setDoubleButton()
                .setTitle(recallDialog.title)
                .setDesc((CharSequence) recallDialog.content)
                .setPositiveAction(rightTxt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("confirm-back-back")
                                .param("p", "1")
                                .param("p2", orderBzbParam)
                                .send();
                    }
                })
                .setNegativeAction(letTxt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("confirm-back-back")
                                .param("p", "2")
                                .param("p2", orderBzbParam)
                                .send();
                        finishPayment();
                    }
                })
                .build()
                .show();
        // Logged each time the dialog is shown.
        EventTracker.obtain().action("confirm-back-pop-up").send();
    }

    private void finishPayment() {
        // RESULT_OK is set on every exit through finishPayment, including when the user cancels
        // from the dialog.
        this.setResult(RESULT_OK);
        ActivityNavigator.finishActivity((Context) this);
    }


    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate did not reach the handler's creation.
        if (payOrderManager != null) {
            payOrderManager.unregisterPayReceiver();
        }
    }
}
