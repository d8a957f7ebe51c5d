/*
 * Shows the payment confirmation page for one order and submits the payment. On start it reads the
 * order parameter and business type from the intent and registers the view model's receiver. It
 * then asks the view model for order info with discount id 0. Each order-info emission rebinds the
 * page and replaces the stored order parameter, discount parameter and discount id, which the pay
 * button later sends to submitPayOrder. Tapping the discount row queries coupons, and the coupon
 * dialog reloads the order with the chosen id. Payment success or failure moves on to the business
 * page or the failure page. Leaving through the title back button or the back key sets RESULT_OK.
 */
package com.mitera.hunter.component.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.webview.SingleWebPageActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.pay.dialog.HunterCouponListDialog;
import com.mitera.hunter.component.pay.adapter.HPayOrderDiscountAdapter;
import com.mitera.hunter.component.pay.adapter.HunterPayChannelSelectAdapter;
import com.mitera.hunter.component.pay.viewmodel.HunterPayViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.HunterCouponItemBean;
import com.mitera.hunter.net.bean.HunterPayOrderInfoBean;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

public class HunterPayActivity extends HunterBaseActivity<HunterPayViewModel> {

    private static final String bzbParamKey = ConfigKeys.packageName + ".BZB_PARAM";
    /**
     * Extra keys are built from ConfigKeys.packageName. payResultKey is public because
     * HunterPayBusinessActivity reads it in onNewIntent to tell a finished payment apart from
     * other re-entries.
     */
    public static final String payResultKey = ConfigKeys.packageName + ".PAY_RESULT";

    /**
     * Starts as the intent value but is overwritten by each bound order, so later coupon queries
     * and submits use the server's latest value.
     */
    private String bzbParam;
    /**
     * Currently applied discount. It is 0 until an order is bound, is handed to the coupon dialog,
     * and is sent on submit.
     */
    private long discountId;
    /**
     * Only set from order info and passed on unchanged to submitPayOrder.
     */
    private String discountParam;
    /**
     * Falls back to 1 when the intent has no ConfigKeys.dataInt extra.
     */
    private int bizType;

    private SimpleDraweeView itemIcon;
    private MTextView itemName;
    private MTextView itemDesc;
    private MTextView itemOriginPrice;
    private RecyclerView discountList;
    private HPayOrderDiscountAdapter discountAdapter;
    private MTextView needPay;
    private HunterPayChannelSelectAdapter channelAdapter;
    private Group contentGroup;

    /**
     * Launches with request code 1000. HunterPayBusinessActivity, which opens this page, ends its
     * flow on any RESULT_OK it gets back.
     */
    public static void start(Context context, String bzbParam, int bizType) {
        Intent intent = new Intent(context, HunterPayActivity.class);
        intent.putExtra(bzbParamKey, bzbParam);
        intent.putExtra(ConfigKeys.dataInt, bizType);
        ActivityNavigator.startForResult(context, intent, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_pay;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        bzbParam = getIntent().getStringExtra(bzbParamKey);
        bizType = getIntent().getIntExtra(ConfigKeys.dataInt, 1);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        viewModel.registerReceiver();
        initViews();
        observeViewModel();
        // Runs after observeViewModel, so the order-info observer is attached before the first
        // request with discount id 0 goes out.
        loadOrder(0);
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("确认支付");
        titleView.setBackClickListener(v -> finishWithResult());

        contentGroup = findViewById(R.id.group);
        itemIcon = findViewById(R.id.iv_item_icon);
        itemName = findViewById(R.id.tv_item_name);
        itemDesc = findViewById(R.id.tv_item_desc);
        itemOriginPrice = findViewById(R.id.tv_item_origin_price);

        discountList = findViewById(R.id.rv_discount);
        discountList.setLayoutManager(new LinearLayoutManager(this));
        discountAdapter = new HPayOrderDiscountAdapter();
        // Tapping the discount row only queries coupons. The dialog itself opens later, when the
        // coupon-list LiveData emits (see onCouponsLoaded).
        discountAdapter.setOnDiscountClickListener(
                () -> viewModel.queryCouponList(bzbParam)
        );
        discountList.setAdapter(discountAdapter);

        needPay = findViewById(R.id.tv_need_pay);

        RecyclerView channelList = findViewById(R.id.rv_pay_channel);
        // Two channel ids, 1 and 2, are offered. The value 1 is also passed as the adapter's
        // second argument, matching the fallback in the pay click handler.
        List<Integer> channels = new ArrayList<>();
        channels.add(1);
        channels.add(2);
        channelAdapter = new HunterPayChannelSelectAdapter(channels, 1);
        channelList.setAdapter(channelAdapter);

        MTextView agreementText = findViewById(R.id.tv_hunter_protocol);
        agreementText.setText(buildProtocolText());
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            int channel = channelAdapter.getSelectedChannel();
            // A selection of 0 or below falls back to channel 1, so submitPayOrder always receives
            // a positive channel.
            if (channel <= 0) {
                channel = 1;
            }
            // Once an order has loaded, these are the values last set by bindOrder rather than the
            // ones from the intent.
            viewModel.submitPayOrder(this, bzbParam, discountId, channel, discountParam, bizType);
        });
    }

    private SpannableStringBuilder buildProtocolText() {
        String text = "· 付费即表示同意" + "《示例猎头增值服务协议》";
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // The link span starts right after the prefix and runs to the end of the text, so it
        // covers only the bracketed agreement title.
        int agreementStart = "· 付费即表示同意".length();
        int agreementEnd = text.length();
        spannable.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.app_green_dark)),
                agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link look with no underline and the same green as the
                // ForegroundColorSpan above.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(HunterPayActivity.this, R.color.app_green_dark));
            }

            @Override
            public void onClick(@NonNull View widget) {
                ((TextView) widget).setHighlightColor(android.graphics.Color.TRANSPARENT);
                // The highlight is cleared first so the tap leaves no colored box, then the
                // agreement opens in the in-app web page.
                SingleWebPageActivity.show("https://m.recruit.example/H5/html/hunter/incrementProtocol.html");
            }
        }, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void observeViewModel() {
        viewModel.errorLiveData.observe(this, HunterPayActivity::showError);
        // messageLiveData doubles as a loading switch: an empty or null message closes the
        // progress dialog, and any other text shows it.
        viewModel.messageLiveData.observe(this, this::showPayLoading);
        viewModel.getOrderInfo().observe(this, this::renderOrderInfo);
        viewModel.getCouponList().observe(this, this::onCouponsLoaded);
        // Plain messages from the view model are shown as toasts through T.ss.
        viewModel.getMessage().observe(this, T::ss);
        viewModel.getPaySuccess().observe(this, this::navigateToBusiness);
        viewModel.getPayFailed().observe(this, this::navigateToFailed);
    }

    private void showPayLoading(String message) {
        if (TextUtils.isEmpty(message)) {
            dismissProgressDialog();
        } else {
            showProgressDialog(message);
        }
    }

    /**
     * A null order hides the whole content group rather than showing empty fields.
     */
    private void renderOrderInfo(@Nullable HunterPayOrderInfoBean info) {
        if (info != null) {
            contentGroup.setVisibility(View.VISIBLE);
            bindOrder(info);
        } else {
            contentGroup.setVisibility(View.GONE);
        }
    }

    private void onCouponsLoaded(List<HunterCouponItemBean> coupons) {
        // Opens the coupon dialog with the current discountId. Its callback is loadOrder, so
        // picking a coupon re-requests order info and the page rebinds.
        showDiscountSelect(coupons, discountId);
    }

    private void navigateToBusiness(Boolean success) {
        // Only a true value navigates. HunterPayBusinessActivity receives payResultKey with the
        // order parameter and, if it is non-empty, finishes with a result.
        if (success) {
            Intent intent = new Intent(this, HunterPayBusinessActivity.class);
            intent.putExtra(payResultKey, bzbParam);
            ActivityNavigator.startActivity(this, intent, true);
        }
    }

    private void navigateToFailed(Boolean exception) {
        // Uses the two-argument start, so the failure page opens with clearTop false.
        HunterPayFailedActivity.start(this, exception);
    }

    private static void showError(HttpError error) {
        T.ss(error.getErrorReason());
    }

    private void loadOrder(long discountId) {
        viewModel.queryPayOrderInfo(bzbParam, discountId);
    }

    private void bindOrder(HunterPayOrderInfoBean result) {
        // Server values replace the local order parameter, discount parameter and discount id, so
        // the next coupon query and submit use them.
        bzbParam = result.bzbParam;
        discountParam = result.discountParam;
        itemIcon.setImageURI(result.bizIcon);
        itemName.setText(result.bizName);
        itemDesc.setText(result.bizNote);
        // Both the original and the payable amount go through StringUtils2.formatAmount before
        // being placed into string resources.
        itemOriginPrice.setText(getString(R.string.hunter_pay_price, StringUtils2.formatAmount(result.originalAmount, false)));
        discountId = result.discountId;
        discountAdapter.setDiscounts(result.discountList);
        needPay.setText(getString(R.string.hunter_pay_need_amount, StringUtils2.formatAmount(result.needAmount, false)));
    }

    private void showDiscountSelect(List<HunterCouponItemBean> discounts, long discountId) {
        new HunterCouponListDialog(this, discounts, discountId, this::loadOrder).show();
    }

    private void finishWithResult() {
        // RESULT_OK is set even when nothing was paid. The launching HunterPayBusinessActivity
        // treats it as the end of the flow.
        setResult(Activity.RESULT_OK);
        ActivityNavigator.finish(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title back button, so both return
        // RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.unregisterReceiver();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
