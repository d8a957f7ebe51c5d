/*
 * Shows a purchase screen for a virtual-call item. onCreate reads the security id, item type and
 * source type from the launching intent, builds the views, then requests the item detail over HTTP
 * using the item type. A non-null response reveals the content group and fills the demonstration
 * list, price selector, tips and discount views. Tapping pay sends the selected price's item id to
 * the payment center. A matching item-pay result then returns RESULT_OK to the caller with the id
 * and type.
 */
package com.mitera.bradelia.module.block;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.block.adapter.VirtualCallItemDemonstrationAdapter;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.block.views.PreferentialView;
import com.mitera.bradelia.module.block.views.SmsItemPriceSelectView;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.GetItemDetailRequest;
import net.bradelia.api.GetItemDetailResponse;
import net.bradelia.api.bean.ServerItemContentBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;
import net.bradelia.base.ApiRequestCallback;

public class VirtualCallPrivilegeActivity extends BaseActivity {
    public static final String PARAM_ITEM_SECURITY_ID = ConfigKeys.packageName + ".PARAM_ITEM_SECURITY_ID";
    public static final String ITEM_TYPE = ConfigKeys.packageName + ".ITEM_TYPE";
    public static final String SOURCE_TYPE = ConfigKeys.packageName + ".SOURCE_TYPE";
    /**
     * These three are copied from the launching intent in onCreate, and missing int extras default
     * to 0.
     */
    private String securityId;
    private int itemType;
    private int sourceType;

    //view
    private Group group;
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    private VirtualCallItemDemonstrationAdapter demonstrationAdapter;
    private PreferentialView preferentialView;
    private SmsItemPriceSelectView priceSelectView;
    private MTextView tipsView;
    private MButton payButton;


    /**
     * Puts the three values into the intent under the keys above and launches this screen for a
     * result through ActivityNavigator with request code 109.
     */
    public static void start(Context context, String securityId, int itemType, int sourceType) {
        Intent intent = new Intent(context, VirtualCallPrivilegeActivity.class);
        intent.putExtra(PARAM_ITEM_SECURITY_ID, securityId);
        intent.putExtra(ITEM_TYPE, itemType);
        intent.putExtra(SOURCE_TYPE, sourceType);
        ActivityNavigator.startActivityForResult(context, intent, 109);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        securityId = intent.getStringExtra(PARAM_ITEM_SECURITY_ID);
        itemType = intent.getIntExtra(ITEM_TYPE,0);
        sourceType = intent.getIntExtra(SOURCE_TYPE,0);
        // The layout must be set before initViews, which looks up every view and then starts the
        // detail request.
        setContentView(R.layout.activity_virtual_call_privilege);
        initViews();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitleStyle(1);
        titleView.setTitle("电话直拨");
        titleView.setClickListener("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.closeActivity(VirtualCallPrivilegeActivity.this);
            }
        });
        loadingView = findViewById(R.id.iv_loading);
        // The cast assumes the iv_loading drawable is an AnimationDrawable, and the null checks in
        // showLoading and hideLoading only cover a null drawable.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        group = findViewById(R.id.group);
        RecyclerView rvDemonstration = findViewById(R.id.rv_demonstration);
        // Nested scrolling is turned off so this horizontal list does not join nested scrolling
        // with an enclosing scroll container.
        rvDemonstration.setNestedScrollingEnabled(false);

        rvDemonstration.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        demonstrationAdapter = new VirtualCallItemDemonstrationAdapter(this);
        rvDemonstration.setAdapter(demonstrationAdapter);

        preferentialView = findViewById(R.id.preferential_view);
        priceSelectView = findViewById(R.id.price_select_view);

        tipsView = findViewById(R.id.tv_item_tips);
        payButton = findViewById(R.id.btn_pay);
        loadItemDetail();
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    private void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 获取item详情
     */
    private void loadItemDetail() {
        // Callbacks drive the UI: onStart shows the spinner, onComplete hides it, and onFailed
        // passes the error reason to T.ss.
        GetItemDetailRequest request = new GetItemDetailRequest(new ApiRequestCallback<GetItemDetailResponse>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(HttpResponse2<GetItemDetailResponse> response) {
                GetItemDetailResponse detailResponse = response.data;
                // A null payload binds nothing and leaves the group's visibility as the layout set
                // it.
                if (detailResponse != null) {
                    group.setVisibility(View.VISIBLE);
                    bindDetail(detailResponse);
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Only the item type is sent, so the security id and source type play no part in which
        // detail comes back.
        request.itemType = itemType;
        HttpExecutor.execute(request);
    }

    /**
     * Fills every section from one detail response and only then wires the pay button, so before a
     * successful load this code sets no pay click listener.
     */
    private void bindDetail(GetItemDetailResponse detailResponse) {
        //Demonstration
        if (demonstrationAdapter != null) {
            demonstrationAdapter.updateItems(detailResponse.headRotateContentList);
            demonstrationAdapter.notifyDataSetChanged();
        }
        priceSelectView.setData(detailResponse);
        showBottomTips(detailResponse.bottomTipList);
        bindPreferentials(detailResponse.discountList);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击支付
                ServerItemContentBean selectPrice = priceSelectView.getSelectPrice();
                // With no selected price, the tap does nothing.
                if (selectPrice != null) {
                    ItemParams itemParams = new ItemParams();
                    itemParams.itemId = selectPrice.itemId;
                    PayParams2 params = PayParams2.getItemPayParams(itemParams);
                    // Source 1 maps to call-ta and 2 to make-a-call; any other value, including
                    // the default 0, keeps whatever source getItemPayParams set.
                    if (sourceType == 1) {
                        params.source = "call-ta";
                    } else if (sourceType == 2) {
                        params.source = "make-a-call";
                    }
                    PayBusinessCenterActivity.start(VirtualCallPrivilegeActivity.this, params);
                }
            }
        });
    }

    private void bindPreferentials(List<ServerPreferentialPrivilegeBean> priceBeanList) {
        // A list that LList.isEmpty treats as empty hides the discount view; otherwise the view is
        // shown and given the list.
        if (LList.isEmpty(priceBeanList)) {
            preferentialView.setVisibility(View.GONE);
        } else {
            preferentialView.setVisibility(View.VISIBLE);
            preferentialView.setData(priceBeanList);
        }
    }

    private void showBottomTips(List<String> tipList) {
        // An empty list returns early and leaves the tips text unchanged.
        if (LList.isEmpty(tipList)) {
            return;
        }
        StringBuilder tipsBuilder = new StringBuilder();
        // Blank entries are skipped, and each kept tip gets a bullet prefix and a trailing
        // newline; for example, a, empty, b gives "· a" newline "· b" newline.
        for (String tip : tipList) {
            if (TextUtils.isEmpty(tip)) {
                continue;
            }
            tipsBuilder.append("· ").append(tip).append("\n");
        }
        tipsView.setText(tipsBuilder.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 10000 with RESULT_OK and non-null data; any other result
        // leaves the screen open.
        if (data != null && requestCode == 10000 && resultCode == RESULT_OK) {
            Serializable serializable = data.getSerializableExtra(ConfigKeys.dataEntity);
            // The result must be a PayResult marked as an item pay. The launching intent is then
            // reused as the reply, with the id and type rewritten and its other extras, such as
            // the source type, left in place, before this screen closes.
            if (serializable instanceof PayResult && ((PayResult) serializable).isItemPay()) {
                Intent intent = getIntent();
                intent.putExtra(PARAM_ITEM_SECURITY_ID,securityId);
                intent.putExtra(ITEM_TYPE,itemType);
                setResult(RESULT_OK,intent);
                ActivityNavigator.closeActivity(this);
            }
        }
    }
}
