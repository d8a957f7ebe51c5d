/*
 * Checks a recharge amount typed by the user, then chains two screens for result: the pay-choice
 * screen under request code 999, then the recharge result screen under 1000. The pay types, prices
 * and index returned by the choice screen go unchanged to the result screen. The input is cleared
 * and the wallet screen opened only when that second screen also returns OK.
 */
package com.mitera.bradelia.module.pay.zhidou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.RechargePage;
import com.mitera.bradelia.common.navigation.ActivityLauncher;
import com.mitera.bradelia.config.IntentKeys;
import com.mitera.bradelia.module.pay.PayChoiceActivity;
import com.mitera.bradelia.module.pay.WalletManageActivity2;
import com.mitera.bradelia.module.pay.fragment.BasePayShowAdFragment;
import com.mitera.bradelia.utils.InputWarning;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.util.LText;

public class ZDRechargeFragment extends BasePayShowAdFragment implements View.OnClickListener, RechargePage {

    private MEditText amountInput;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_zd_rechare, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The field is assigned only here, so onClick and onActivityResult rely on the view having
        // been created first.
        amountInput = (MEditText) v.findViewById(R.id.et_recharge_amount);
        v.findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                String money = amountInput.getText().toString().trim();
                if (LText.empty(money)) {
                    InputWarning.show(amountInput, "请输入充值金额");
                    return;
                }
                // The accepted range is 1 to 9999 inclusive: "0" gives 0 and hits the lower
                // warning, "10000" hits the upper one, and "50" passes through as 50.
                int rechargeAmount = LText.getInt(money);
                if (rechargeAmount > 9999) {
                    InputWarning.show(amountInput, "单次充值不能超过 9999 元");
                    return;
                } else if (rechargeAmount < 1) {
                    InputWarning.show(amountInput, "单次充值不能低于 1 元");
                    return;
                }
                Intent intent = new Intent(activity, PayChoiceActivity.class);
                intent.putExtra(IntentKeys.DATA_INT, 3);
                intent.putExtra(PayChoiceActivity.EXTRA_AMOUNT, rechargeAmount);
                // Request code 999 is matched in onActivityResult, which continues the flow.
                ActivityLauncher.startActivityForResult(activity, intent, 999);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one returning no data, stops the chain silently for both request
        // codes.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == 999) {
            final int[] payTypes = data.getIntArrayExtra(IntentKeys.DATA_INT);
            long[] prices = data.getLongArrayExtra(IntentKeys.DATA_LONG_ARRAY);
            // The index defaults to 0 when the choice screen does not set it.
            int comboIndex = data.getIntExtra(IntentKeys.DATA_INDEX, 0);
            ZDRechargeResultActivity.startForResult(activity, payTypes, prices, comboIndex, 1000);
        } else if (requestCode == 1000) {
            // Clearing happens only after the result screen reports OK, so a cancelled payment
            // keeps the typed amount.
            amountInput.getText().clear();

            Intent walletIt = new Intent(activity, WalletManageActivity2.class);
            walletIt.putExtra(IntentKeys.DATA_BOOLEAN, true);
            ActivityLauncher.startActivity(activity, walletIt);
        }
    }
}
