/*
 * Hosts one payment page chosen by the integer type in the launching intent. onCreate reads every
 * extra and the logged-in user's wallet balance into fields. On a fresh start only, it copies the
 * relevant subset into a bundle for either the wallet-pay fragment (type 1) or the recharge
 * fragment (type 3) inside ll_main_view. addPayFragment reads only those fields, so
 * readIntentExtras must run before it. The back key is intercepted and routed through
 * ActivityNavigator.
 */
package com.mitera.bradelia.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.pay.fragment.WalletPayFragment;
import com.mitera.bradelia.module.pay.fragment.ZhidouRechargeFragment;

//支付选择
public class PayChoiceActivity extends BaseActivity {
    /**
     * Extra keys are prefixed with the app package name so they don't collide with other extras;
     * the recharge keys are reused unchanged as the fragment bundle keys.
     */
    public static final String EXTRA_FROM = ConfigKeys.packageName + ".FROM";
    public static final String EXTRA_RECHARGE_ITEM_NAME = ConfigKeys.packageName + ".RECHARGE_ITEM_NAME";
    public static final String EXTRA_ITEM_PRICE = ConfigKeys.packageName + ".ITEM_PRICE";
    public static final String EXTRA_RECHARGE_PRICE = ConfigKeys.packageName + ".RECHARGE_PRICE";
    public static final String EXTRA_LOCAL_BEAN_AMOUNT = ConfigKeys.packageName + ".LOCAL_BEAN_AMOUNT";
    public static final String EXTRA_AMOUNT = ConfigKeys.packageName + ".AMOUNT";

    private int payType;
    private double amount;

    private String rechargeItemName;
    private int rechargePrice;
    private int itemPrice;
    private int localBeanAmount;

    private long orderId;
    private int walletAmount;

    private void readIntentExtras() {
        Intent intent = getIntent();
        payType = intent.getIntExtra(ConfigKeys.dataInt, 0);
        amount = intent.getDoubleExtra(ConfigKeys.dataDouble, 0);

        rechargeItemName = intent.getStringExtra(EXTRA_RECHARGE_ITEM_NAME);
        rechargePrice = intent.getIntExtra(EXTRA_RECHARGE_PRICE, 0);
        itemPrice = intent.getIntExtra(EXTRA_ITEM_PRICE, 0);
        localBeanAmount = intent.getIntExtra(EXTRA_LOCAL_BEAN_AMOUNT, 0);

        orderId = intent.getLongExtra(ConfigKeys.dataLong, 0);

        // walletAmount keeps its default 0 when no user is logged in, so the fragments then
        // receive a zero balance.
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            walletAmount = userBean.walletAmount;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_pay_choice);

        // A restored screen gets its pay page back from the fragment manager.
        if (savedInstanceState == null) {
            addPayFragment();
        }
    }

    /**
     * Both branches pass walletAmount under ConfigKeys.dataInt, but the wallet branch adds the
     * order amount and id while the recharge branch adds the item name and prices; any other
     * payType commits an empty transaction and no pay page is shown.
     */
    private void addPayFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle fragmentBundle = new Bundle();

        if (payType == 1) {//钱包支付
            fragmentBundle.putDouble(ConfigKeys.dataDouble, amount);
            fragmentBundle.putInt(ConfigKeys.dataInt, walletAmount);
            fragmentBundle.putLong(ConfigKeys.dataLong, orderId);
            ft.add(R.id.ll_main_view, WalletPayFragment.newInstance(fragmentBundle));
        } else if (payType == 3) {//直豆充值
            fragmentBundle.putInt(ConfigKeys.dataInt, walletAmount);
            fragmentBundle.putString(EXTRA_RECHARGE_ITEM_NAME, rechargeItemName);
            fragmentBundle.putInt(EXTRA_RECHARGE_PRICE, rechargePrice);
            fragmentBundle.putInt(EXTRA_ITEM_PRICE, itemPrice);
            fragmentBundle.putInt(EXTRA_LOCAL_BEAN_AMOUNT, localBeanAmount);
            ft.add(R.id.ll_main_view, ZhidouRechargeFragment.newInstance(fragmentBundle));
        }

        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here instead of the default finish, with 3 handed to
                // ActivityNavigator.finishActivity.
                ActivityNavigator.finishActivity(this, 3);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
