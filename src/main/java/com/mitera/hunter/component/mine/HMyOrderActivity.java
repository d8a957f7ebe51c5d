/*
 * Shows the user's purchase records and, when the view model reports a refund to collect, adds a
 * title action that opens the refund page. initData wires the views and registers both observers
 * before loadOrders starts the request. Orders are only shown when the list is non-empty;
 * otherwise the recycler's visibility is left unchanged and the empty text set here remains in
 * place.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.component.mine.adpter.HMyOrderAdapter;
import com.mitera.hunter.component.mine.viewmodel.HMyOrderViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;

import java.util.List;

/**
 * 我的订单
 */
public class HMyOrderActivity extends HunterBaseActivity<HMyOrderViewModel> implements View.OnClickListener {
    AppTitleView titleView;
    RecyclerView orderRecyclerView;
    MTextView emptyView;
    HMyOrderAdapter orderAdapter;

    /**
     * Entry point for other screens; it needs only a context because this page reads no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HMyOrderActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected boolean useDefaultTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_my_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        emptyView = findViewById(R.id.tv_empty);
        emptyView.setText(R.string.hunter_order_empty);
        titleView = findViewById(R.id.title_view);
        titleView.setTitle("购买记录");
        titleView.setDefaultBackAction();

        orderRecyclerView = findViewById(R.id.rv_my_orders);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new HMyOrderAdapter();
        orderRecyclerView.setAdapter(orderAdapter);

        // Both observers are registered before the load below, so its results reach the page.
        viewModel.ordersLiveData.observe(this, this::showOrders);
        viewModel.walletLiveData.observe(this, this::onRefundStateChanged);

        viewModel.loadOrders();
    }

    /**
     * Takes a raw List and hands it to the adapter unchecked; a null or empty list leaves the page
     * as it was.
     */
    private void showOrders(List orders) {
        if (orders != null && !orders.isEmpty()) {
            orderRecyclerView.setVisibility(View.VISIBLE);
            orderAdapter.setItems(orders);
        }
    }

    /**
     * The action button is only ever added, never removed, so a later false or null value keeps an
     * existing button.
     */
    private void onRefundStateChanged(Boolean canRefund) {
        if (canRefund != null && canRefund) {
            titleView.setActionButton(R.string.hunter_receive_refund, this);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Both ids are treated as the title action, whichever form the title view uses for the
        // button added above, and each click logs an event before opening the refund page.
        if (vId == R.id.iv_action_2 || vId == R.id.tv_btn_action) {
            EventTracker.obtain().action("hf4-to-withdraw-cash").send();
            HReceiveRefundActivity.start(this);
        }
    }
}
