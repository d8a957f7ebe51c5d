/*
 * Shows the bean deal records one tab at a time. onCreate wires the two tab views and loads the
 * income tab. Each tap calls showDeals, which highlights its tab, records it in selectedTab,
 * empties the list and sends a new request. Responses arrive through the callback and fill the
 * shared adapter only if their tab is still the one selected.
 */
package com.mitera.bradelia.module.pay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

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

import net.bradelia.api.GetBeanDealListRequest;
import net.bradelia.api.GetBeanDealListResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "直豆明细" screen, opened by the protocol router: the bean records, income (0) or
 * expenditure (1) as the tab picked.
 */
public class ZDDealListActivity extends BaseActivity {

    private final DealListAdapter adapter = new DealListAdapter();
    private View incomeTab;
    private View expendTab;
    /**
     * The tab whose records the list should show. Each response is checked against it, so a late
     * answer for another tab is dropped.
     */
    private int selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zd_deal_list);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("直豆明细");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        RecyclerView listView = findViewById(R.id.rv_list);
        listView.setAdapter(adapter);
        incomeTab = findViewById(R.id.tv_income);
        expendTab = findViewById(R.id.tv_expend);
        incomeTab.setOnClickListener(v -> showDeals(0));
        expendTab.setOnClickListener(v -> showDeals(1));
        showDeals(0);
    }

    private void showDeals(int incomeExpend) {
        incomeTab.setBackgroundColor(incomeExpend == 0 ? Color.LTGRAY : Color.TRANSPARENT);
        expendTab.setBackgroundColor(incomeExpend == 1 ? Color.LTGRAY : Color.TRANSPARENT);
        selectedTab = incomeExpend;
        // Empties the list at once so the previous tab's rows do not stay on screen while this tab
        // loads.
        adapter.setData(null);
        GetBeanDealListRequest request = new GetBeanDealListRequest(new ApiRequestCallback<GetBeanDealListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetBeanDealListResponse> response) {
                // Example: the user taps expenditure, then taps income before the first answer
                // comes. The expenditure callback has incomeExpend 1 while selectedTab is 0, so
                // its rows are discarded. A response with null data leaves the list empty.
                if (response.data != null && incomeExpend == selectedTab) {
                    adapter.setData(response.data.dealList);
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
        request.incomeExpend = incomeExpend;
        // Only the first 20 records are asked for; no later page is ever requested.
        request.page = 1;
        request.pageSize = 20;
        HttpExecutor.execute(request);
    }
}
