/*
 * Base fragment for VIP pages. It reads the server block page from its arguments and inflates the
 * layout that each subclass names. A local broadcast receiver, registered in onCreate and
 * unregistered in releaseResources, caches BZB pre-order stubs by price id. launchBlockPay looks
 * up that cache to build the pay parameters, then opens the pay activity.
 */
package com.mitera.bradelia.module.vip.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayOrderStub;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.utils.ReceiverUtils;

import net.bradelia.api.bean.ServerBlockPage;

public abstract class VipBaseAccountFragment extends BaseFragment implements BaseView {
    protected ServerBlockPage blockPage;
    /**
     * Cache of received stubs keyed by priceId. A newer stub for the same price replaces the older
     * one.
     */
    private ArrayMap<Long, PayOrderStub> payOrderStubs = new ArrayMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // blockPage stays null when the fragment was created without arguments.
            blockPage = (ServerBlockPage) bundle.getSerializable(ConfigKeys.dataEntity);
        }
        //BZB相关
        ReceiverUtils.registerLocalReceiver(activity, payResultReceiver, ConfigKeys.receiverGeneratedBzbOrderInfo);
    }

    @Override
    public void releaseResources() {
        ReceiverUtils.unregisterLocalReceivers(activity, payResultReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** 子类返回VIP页具体的布局 */
    protected abstract @LayoutRes int getLayoutId();

    //接收BZB预订单信息，按priceId缓存
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any broadcast whose action differs, even if the same receiver is registered
            // for more actions.
            if (intent != null && TextUtils.equals(intent.getAction(), ConfigKeys.receiverGeneratedBzbOrderInfo)) {
                PayOrderStub payOrderStub = (PayOrderStub) intent.getSerializableExtra(PayBusinessCenterActivity.KEY_PAY_ORDER_STUB);
                if (payOrderStub != null) {
                    payOrderStubs.put(payOrderStub.priceId, payOrderStub);
                }
            }
        }
    };

    /**
     * Prefers a cached pre-order stub for the price. With no usable stub it falls back to plain
     * block pay parameters.
     */
    public void launchBlockPay(long tempPriceId, String businessId, boolean defaultPrice, String tag) {
        // Any default-price purchase is looked up and paid under price id 0. For example,
        // launchBlockPay(25, id, true, tag) uses the stub cached under key 0, not 25.
        if (defaultPrice) {
            tempPriceId = 0;
        }
        PayOrderStub payOrderStub = null;
        // The long key is autoboxed to Long, matching the Long keys put by the receiver.
        if (payOrderStubs.containsKey(tempPriceId)) {
            payOrderStub = payOrderStubs.get(tempPriceId);
        }
        PayParams2 payParams2;
        // A stub counts only when its preOrderBzbParam is non-empty. A stub with an empty param
        // takes the fallback branch.
        if (payOrderStub != null && !TextUtils.isEmpty(payOrderStub.preOrderBzbParam)) {
            payParams2 = PayParams2.getBlockPayParams(businessId, tempPriceId, payOrderStub);
        } else {
            // The fallback clears the whole cache, so stubs cached for other price ids are dropped
            // too.
            payOrderStubs.clear();
            payParams2 = PayParams2.getBlockPayParams(businessId, tempPriceId);
        }
        PayBusinessCenterActivity.startPay(activity, payParams2);
        EventTracker.trackPayClick(tag);
    }
}
