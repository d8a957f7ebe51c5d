/*
 * Shows the first page of the user's orders. onCreate binds a DealListAdapter to the list and
 * sends one order-list request, whose result fills that adapter.
 */
package com.mitera.bradelia.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.pay.view.DealListAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetOrderListRequest;
import net.bradelia.api.GetOrderListResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "订单中心" screen: the user's purchase records, opened from the shop.
 */
public class PurchaseRecordActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, PurchaseRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("订单中心");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        DealListAdapter adapter = new DealListAdapter();
        RecyclerView listView = findViewById(R.id.rv_list);
        listView.setAdapter(adapter);
        // Nothing here asks for pages after the first, so the list holds at most what one request
        // of 20 returns.
        GetOrderListRequest request = new GetOrderListRequest(new ApiRequestCallback<GetOrderListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetOrderListResponse> response) {
                // An empty body leaves the list as it was. A failure passes the reason to T.ss and
                // leaves the screen open with an empty list.
                if (response.data != null) {
                    adapter.setData(response.data.orderList);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Paging values go as strings here, whereas the wallet's deal-list request takes numbers.
        request.page = "1";
        request.pageSize = "20";
        HttpExecutor.execute(request);
    }
}
