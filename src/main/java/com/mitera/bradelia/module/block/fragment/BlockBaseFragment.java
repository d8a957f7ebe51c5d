package com.mitera.bradelia.module.block.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.block.PayLauncher;
import com.mitera.bradelia.module.pay.entity.PayOrderStub;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.vip.VipSuccessActivity;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;

/**
 * Base of the pages BlockActivity shows for a blocked action (VIP cards, item purchase, upgrade).
 * BlockActivity forwards its activity results to the shown page.
 */
public abstract class BlockBaseFragment extends BaseFragment {
    /**
     * True when a paid result should open the success page instead of closing this page: set for
     * an experience (trial) purchase, whose result the server gives at once.
     */
    protected boolean showSuccessPage;
    /** What the page hands back when it closes: whether the block was met passively. */
    protected boolean resultExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        resultExtra = args != null && args.getBoolean(ConfigKeys.dataBoolean, false);
    }

    /**
     * Opens the pay center for the price; its answer (paid or not) comes back to onActivityResult
     * with request code 1.
     */
    protected void startPay(boolean isExperience, long priceId, String params, int business, PayOrderStub stub) {
        if (getActivity() == null) {
            return;
        }
        showSuccessPage = isExperience;
        new PayLauncher(getActivity(), null).startPay(isExperience, priceId, params, business, 0L, stub);
    }

    /** Buys the chosen price of the privilege. */
    protected void startPurchase(long priceId, String params, boolean isExperience) {
        startPay(isExperience, priceId, params, 0, null);
    }

    /** Closes the page, handing resultExtra back to the screen that met the block. */
    protected void close() {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(AppConstants.D, resultExtra);
        host.setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finish(host);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with data are acted on. Cancels and empty results leave the page
        // open.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case 1://可能会购买成功跳到下一个页面
                // With showSuccessPage set, a PayResult opens the success page using its first
                // action, and any other extra leaves this page as it is. Without it, the data is
                // passed back and the page closes.
                if (showSuccessPage) {
                    Serializable result = data.getSerializableExtra(AppConstants.DATA_ENTITY);
                    if (result instanceof PayResult) {
                        PayResult payResult = (PayResult) result;
                        VipSuccessActivity.TempBean b = new VipSuccessActivity.TempBean();
                        b.setTitle(payResult.title);
                        b.setDesc(payResult.desc);
                        b.setIconUrl(payResult.iconUrl);
                        b.setActionBean(LList.getElement(payResult.actionList, 0));
                        VipSuccessActivity.start(activity, b);
                    }
                } else {
                    activity.setResult(Activity.RESULT_OK, data);
                    ActivityNavigator.finishActivity(activity, 0);
                }
                break;
            default:
                break;
        }
    }
}
