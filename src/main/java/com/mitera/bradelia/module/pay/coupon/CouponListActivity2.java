/*
 * Lists the coupons offered for one payment and returns the one tapped. start opens this screen
 * for result 1001 with the payment's payFor. onCreate builds the adapter with pick as its tap
 * callback and sends a single page-1 request keyed by payFor. The response fills the adapter, and
 * a tap in it ends the screen through pick with RESULT_OK.
 */
package com.mitera.bradelia.module.pay.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.block.adapter.PrivilegeCouponAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetDiscountListRequest;
import net.bradelia.api.GetDiscountListResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The coupons that can be used for a purchase; opened from the pay panel with the coupon tapped
 * (discountId) and what is being paid for (payFor, the order's bzbParam). The coupon picked goes
 * back to the pay page under ConfigKeys.dataLong (request code 1001).
 */
public class CouponListActivity2 extends BaseActivity {

    public static final String EXTRA_DISCOUNT_ID = "discountId";
    public static final String EXTRA_PAY_FOR = "payFor";

    /**
     * Created in onCreate before the request is sent, because the network callback writes into it.
     */
    private PrivilegeCouponAdapter adapter;

    public static void start(Context context, long discountId, String payFor) {
        Intent intent = new Intent(context, CouponListActivity2.class);
        intent.putExtra(EXTRA_DISCOUNT_ID, discountId);
        intent.putExtra(EXTRA_PAY_FOR, payFor);
        ActivityNavigator.startActivityForResult(context, intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("优惠券");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // this::pick is what the adapter calls back with the tapped coupon's id.
        adapter = new PrivilegeCouponAdapter(this, this::pick);
        RecyclerView listView = findViewById(R.id.rv_list);
        listView.setAdapter(adapter);
        // payFor comes only from the starting intent. If the screen was opened without it,
        // getStringExtra gives null and that null is passed on as bzbParam.
        requestDiscounts(getIntent().getStringExtra(EXTRA_PAY_FOR));
    }

    private void requestDiscounts(String payFor) {
        GetDiscountListRequest request = new GetDiscountListRequest(new ApiRequestCallback<GetDiscountListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetDiscountListResponse> response) {
                // A response without data leaves the list unchanged.
                if (response.data != null) {
                    adapter.setData(response.data.discountList);
                    adapter.notifyDataSetChanged();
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
        // Only the first page is fetched, so the list shows no more than that page returns.
        request.page = 1;
        request.bzbParam = payFor;
        HttpExecutor.execute(request);
    }

    /** Hands the coupon picked back to the pay page. */
    private void pick(long discountId) {
        Intent data = new Intent();
        data.putExtra(ConfigKeys.dataLong, discountId);
        // The result must be set before finishing so the pay page receives the id with RESULT_OK.
        // Backing out through the title bar sets no result.
        setResult(RESULT_OK, data);
        ActivityNavigator.finishActivity((Context) this);
    }
}
