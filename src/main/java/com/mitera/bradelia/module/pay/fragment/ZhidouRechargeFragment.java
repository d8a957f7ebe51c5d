/*
 * Reads the recharge item, price and bean balance from the fragment's arguments and shows them
 * with a pay channel picker. On the pay button it finishes the host activity with the chosen
 * channel and prices as its result. newInstance and onCreateView both fill the same four fields
 * from the arguments. initView falls back to the host's intent when the price is zero, before
 * drawing. The channel view's current choice is read only when the button is tapped.
 */
package com.mitera.bradelia.module.pay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.IntentKeys;
import com.mitera.bradelia.module.pay.PayChoiceActivity;
import com.mitera.bradelia.module.pay.view.PayChannelView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

/**
 * Pay-type choice for a bean recharge: shows the recharge item, its price and the balance, lets the
 * user pick Alipay or WeChat, and returns the choice to the calling activity (payTypes under
 * DATA_INT, prices under DATA_LONG_ARRAY, the combo index under DATA_INDEX). It pays nothing itself.
 */
public class ZhidouRechargeFragment extends BasePayShowAdFragment implements View.OnClickListener {

    private String rechargeItemName;
    private int rechargePrice;
    private int itemPrice;
    private int localBeanAmount;

    private PayChannelView payChannelView;

    /**
     * bundle must not be null: it is read right away, and it is kept as the arguments so
     * onCreateView can read it again.
     */
    public static ZhidouRechargeFragment newInstance(Bundle bundle) {
        ZhidouRechargeFragment fragment = new ZhidouRechargeFragment();
        fragment.setArguments(bundle);
        fragment.rechargeItemName = bundle.getString(PayChoiceActivity.EXTRA_RECHARGE_ITEM_NAME);
        fragment.rechargePrice = bundle.getInt(PayChoiceActivity.EXTRA_RECHARGE_PRICE, 0);
        fragment.itemPrice = bundle.getInt(PayChoiceActivity.EXTRA_ITEM_PRICE, 0);
        fragment.localBeanAmount = bundle.getInt(PayChoiceActivity.EXTRA_LOCAL_BEAN_AMOUNT, 0);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading the arguments again restores the fields when the system recreates the fragment
        // through its no-argument constructor, which skips newInstance.
        Bundle args = getArguments();
        if (args != null) {
            rechargeItemName = args.getString(PayChoiceActivity.EXTRA_RECHARGE_ITEM_NAME);
            rechargePrice = args.getInt(PayChoiceActivity.EXTRA_RECHARGE_PRICE, 0);
            itemPrice = args.getInt(PayChoiceActivity.EXTRA_ITEM_PRICE, 0);
            localBeanAmount = args.getInt(PayChoiceActivity.EXTRA_LOCAL_BEAN_AMOUNT, 0);
        }
        View view = inflater.inflate(R.layout.fragment_zhidou_recharge, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        AppTitleView appTitleView = view.findViewById(R.id.title_view);
        appTitleView.setTitle("选择支付方式");
        // The back icon finishes without setting a result, unlike the pay button.
        appTitleView.setClickListener(AppTitleView.BACK_ICON, v -> ActivityNavigator.finishActivity(activity, 3));

        MTextView itemNameText = view.findViewById(R.id.tv_item_name);
        MTextView moneyText = view.findViewById(R.id.tv_money);
        MTextView beanAmountText = view.findViewById(R.id.tv_bean_amount);
        // The recharge page (ZDRechargeFragment) passes the amount typed in the pay choice's intent.
        if (rechargePrice == 0) {
            // Example: arguments without a recharge price give 0. If the host activity's intent
            // holds 50 under EXTRA_AMOUNT, 50 is shown and later returned instead.
            rechargePrice = activity.getIntent().getIntExtra(PayChoiceActivity.EXTRA_AMOUNT, 0);
        }
        itemNameText.setText(rechargeItemName);
        moneyText.setText(String.valueOf(rechargePrice));
        beanAmountText.setText(getString(R.string.string_bean_amount, String.valueOf(localBeanAmount)));

        payChannelView = view.findViewById(R.id.pay_type_view);
        // Alipay is chosen until the user taps WeChat.
        payChannelView.setPayChannel(1);
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay) {
            Intent intent = new Intent();
            // Example: with Alipay still chosen, recharge price 30 and item price 10, the result
            // holds DATA_INT {1}, DATA_LONG_ARRAY {30, 10} and DATA_INDEX 0. These one-element and
            // two-element arrays match what ZDRechargeResultActivity.startForResult takes, and
            // that screen uses only their first entries.
            intent.putExtra(IntentKeys.DATA_INT, new int[]{payChannelView.getPayChannel()});
            intent.putExtra(IntentKeys.DATA_LONG_ARRAY, new long[]{rechargePrice, itemPrice});
            intent.putExtra(IntentKeys.DATA_INDEX, 0);
            activity.setResult(Activity.RESULT_OK, intent);
            ActivityNavigator.finishActivity(activity, 3);
        }
    }
}
